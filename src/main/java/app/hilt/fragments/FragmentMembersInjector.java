/*
 * Static helper that assigns a LanguageCenter to a LocalizedFragment's package-visible presenter
 * field.
 */
package app.hilt.fragments;

import language.LanguageCenter;

import dagger.MembersInjector;

public abstract class FragmentMembersInjector implements MembersInjector {
    public static void injectPresenter(LocalizedFragment instance, LanguageCenter presenter) {
        instance.presenter = presenter;
    }
}

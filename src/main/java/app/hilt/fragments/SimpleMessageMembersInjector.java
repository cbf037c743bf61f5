/*
 * Static helper that assigns the injected LanguageCenter to SimpleMessageFragment2's presenter
 * field, which supplies the default button label.
 */
package app.hilt.fragments;

import language.LanguageCenter;

import dagger.MembersInjector;

public abstract class SimpleMessageMembersInjector implements MembersInjector {
    public static void injectPresenter(SimpleMessageFragment2 instance, LanguageCenter presenter) {
        instance.presenter = presenter;
    }
}

/*
 * Static helper that assigns the injected LanguageCenter to a ContextFragment's languageCenter
 * field.
 */
package app.hilt.fragments;

import language.LanguageCenter;

import dagger.MembersInjector;

public abstract class ZoomMembersInjector implements MembersInjector {
    public static void injectLanguageCenter(ContextFragment instance, LanguageCenter languageCenter) {
        instance.languageCenter = languageCenter;
    }
}

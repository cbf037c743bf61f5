package app.hilt.fragments;

import language.LanguageCenter;

import dagger.MembersInjector;

public abstract class ZoomMembersInjector implements MembersInjector {
    public static void injectPresenter(ContextFragment instance, LanguageCenter presenter) {
        instance.languageCenter = presenter;
    }
}

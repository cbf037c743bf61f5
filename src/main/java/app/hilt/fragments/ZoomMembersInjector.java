package app.hilt.fragments;

import app.language.LanguageCenter;

import app.injection.MembersInjector;

public abstract class ZoomMembersInjector implements MembersInjector {
    public static void injectPresenter(ContextFragment instance, LanguageCenter presenter) {
        instance.languageCenter = presenter;
    }
}

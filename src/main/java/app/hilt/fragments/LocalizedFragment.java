package app.hilt.fragments;

import androidx.viewbinding.ViewBinding;

import app.screens.SectionFragment;

import language.LanguageCenter;

/**
 * A screen whose texts come from the injected LanguageCenter (FragmentMembersInjector.injectPresenter).
 */
public abstract class LocalizedFragment<TBinding extends ViewBinding, TListener extends SectionFragment.SectionHost> extends SectionFragment<TBinding, TListener> {
    LanguageCenter presenter;
}

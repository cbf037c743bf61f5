package app.fragment;

import android.content.SharedPreferences;

import services.CampaignService;
import repository.ContactInfoRepository;
import services.OnboardingControl;
import services.PushService;
import services.SessionManager;
import control.ShoppingListControl;

import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.view.image.ImageLoader;

import dagger.MembersInjector;

import language.LanguageCenter;

import app.permission.PermissionManager;

import store.StoreNameResolver;

import support.SupportLauncher;

/**
 * Static setters that write package-visible VisibleFragment fields, so this class has to stay in
 * app.fragment. Each setter writes the field in its body, whatever its own name says. For example,
 * setClock fills jobTracker, setNavigator fills garveVikRepo, setSession fills
 * shoppingListStore and setLogger fills departmentLabels.
 */
public abstract class BaseFragmentInjector implements MembersInjector {

    public static void setClock(VisibleFragment target, SupportLauncher clock) {
        target.jobTracker = clock;
    }

    public static void setTracker(VisibleFragment target, PermissionManager tracker) {
        target.permissionRequester = tracker;
    }

    public static void setNavigator(VisibleFragment target, PushService navigator) {
        target.garveVikRepo = navigator;
    }

    public static void setTextResolver(VisibleFragment target, LanguageCenter textResolver) {
        target.textResolver = textResolver;
    }

    public static void setCartRepository(VisibleFragment target, CampaignService repository) {
        target.campaignRepo = repository;
    }

    public static void setRepository(VisibleFragment target, ShoppingListControl repository) {
        target.shoppingListRepo = repository;
    }

    public static void setConfig(VisibleFragment target, RemaConfig config) {
        target.config = config;
    }

    public static void setDataStore(VisibleFragment target, ContactInfoRepository dataStore) {
        target.repository = dataStore;
    }

    public static void setSettings(VisibleFragment target, SessionManager settings) {
        target.userControl = settings;
    }

    public static void setImageLoader(VisibleFragment target, ImageLoader.Loader imageLoader) {
        target.imageLoader = imageLoader;
    }

    public static void setSession(VisibleFragment target, OnboardingControl session) {
        target.shoppingListStore = session;
    }

    public static void setLogger(VisibleFragment target, StoreNameResolver logger) {
        target.departmentLabels = logger;
    }

    public static void setPreferences(VisibleFragment target, SharedPreferences preferences) {
        target.preferences = preferences;
    }
}

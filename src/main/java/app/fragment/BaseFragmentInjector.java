/*
 * Static setters that each assign one caller-supplied dependency to a field of a VisibleFragment.
 * None of them checks its arguments: a null value is stored as given, and calling a setter again
 * overwrites the field. Each setter writes a different field, so they can run in any order.
 * Several field names differ from their types, so trace them by type.
 */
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
 * app.fragment.
 */
public abstract class BaseFragmentInjector implements MembersInjector {

    public static void setSupportLauncher(VisibleFragment target, SupportLauncher supportLauncher) {
        target.supportLauncher = supportLauncher;
    }

    /**
     * A PermissionManager is stored in the field named permissionRequester.
     */
    public static void setPermissionRequester(VisibleFragment target, PermissionManager permissionRequester) {
        target.permissionRequester = permissionRequester;
    }

    /**
     * The PushService value goes into the field named garveVikRepo.
     */
    public static void setGarveVikRepo(VisibleFragment target, PushService garveVikRepo) {
        target.garveVikRepo = garveVikRepo;
    }

    public static void setTextResolver(VisibleFragment target, LanguageCenter textResolver) {
        target.textResolver = textResolver;
    }

    public static void setCampaignRepo(VisibleFragment target, CampaignService campaignRepo) {
        target.campaignRepo = campaignRepo;
    }

    public static void setShoppingListRepo(VisibleFragment target, ShoppingListControl shoppingListRepo) {
        target.shoppingListRepo = shoppingListRepo;
    }

    public static void setConfig(VisibleFragment target, RemaConfig config) {
        target.config = config;
    }

    public static void setRepository(VisibleFragment target, ContactInfoRepository repository) {
        target.repository = repository;
    }

    /**
     * The SessionManager is stored under userControl.
     */
    public static void setUserControl(VisibleFragment target, SessionManager userControl) {
        target.userControl = userControl;
    }

    /**
     * This takes the nested ImageLoader.Loader type, not ImageLoader itself.
     */
    public static void setImageLoader(VisibleFragment target, ImageLoader.Loader imageLoader) {
        target.imageLoader = imageLoader;
    }

    public static void setOnboardingControl(VisibleFragment target, OnboardingControl onboardingControl) {
        target.onboardingControl = onboardingControl;
    }

    /**
     * The StoreNameResolver is stored under departmentLabels.
     */
    public static void setDepartmentLabels(VisibleFragment target, StoreNameResolver departmentLabels) {
        target.departmentLabels = departmentLabels;
    }

    /**
     * The SharedPreferences instance is stored as passed; this class never reads or writes
     * preferences.
     */
    public static void setPreferences(VisibleFragment target, SharedPreferences preferences) {
        target.preferences = preferences;
    }
}

/*
 * Declares the fields that BaseFragmentInjector assigns after the fragment is created.
 * ShoppingListContentFragment reads them as inherited fields. They are package-private and
 * non-final so that they can be set from outside after construction.
 */
package app.fragment;

import android.content.SharedPreferences;

import app.permission.PermissionManager;
import control.ShoppingListControl;
import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.view.image.ImageLoader;
import language.LanguageCenter;
import repository.ContactInfoRepository;
import services.CampaignService;
import services.OnboardingControl;
import services.PushService;
import services.SessionManager;
import store.StoreNameResolver;
import support.SupportLauncher;

/**
 * Injected base of the shopping list content screen; BaseFragmentInjector writes these fields.
 */
public abstract class VisibleFragment extends InjectableBaseFragment {
    SupportLauncher supportLauncher;
    PermissionManager permissionRequester;
    PushService garveVikRepo;
    LanguageCenter textResolver;
    CampaignService campaignRepo;
    /**
     * ShoppingListContentFragment observes and changes the active list through this field.
     */
    ShoppingListControl shoppingListRepo;
    RemaConfig config;
    ContactInfoRepository repository;
    SessionManager userControl;
    ImageLoader.Loader imageLoader;
    OnboardingControl onboardingControl;
    StoreNameResolver departmentLabels;
    SharedPreferences preferences;
}

/*
 * Static setters that each write one dependency straight into a package-visible field of
 * ShoppingListFragment, keeping no state of their own. They must all run before the fragment's
 * view is created, because onViewCreated, scheduleBanner and getSectionName use jobCart,
 * jobSource, campaigns and session without null checks.
 */
package app.fragment;

import repository.ContactInfoRepository;
import services.CampaignService;
import services.SessionManager;
import control.ShoppingListControl;

import support.SupportLauncher;
import dagger.MembersInjector;

public abstract class ShoppingListFieldInjector implements MembersInjector {

    /**
     * campaigns is read by scheduleBanner on every markActive and onNavigationReset call.
     */
    public static void injectCampaigns(ShoppingListFragment instance,
            CampaignService campaigns) {
        instance.campaigns = campaigns;
    }

    public static void injectJobCart(ShoppingListFragment instance,
            ContactInfoRepository jobCart) {
        instance.jobCart = jobCart;
    }

    public static void injectJobSource(ShoppingListFragment instance,
            ShoppingListControl jobSource) {
        instance.jobSource = jobSource;
    }

    /**
     * Sets supportLauncher, the field that subscribeEvents and unsubscribeEvents read.
     */
    public static void injectSupportLauncher(ShoppingListFragment instance,
            SupportLauncher supportLauncher) {
        instance.supportLauncher = supportLauncher;
    }

    public static void injectSession(ShoppingListFragment instance,
            SessionManager session) {
        instance.session = session;
    }
}

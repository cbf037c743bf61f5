/*
 * Static setters that each copy one dependency into a DeliveryAvailableJobsFragment: a campaign
 * service, a contact-info repository, a language center, a permission manager and a session
 * manager.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import services.CampaignService;
import repository.ContactInfoRepository;
import services.SessionManager;

import language.LanguageCenter;
import app.permission.PermissionManager;

import dagger.MembersInjector;

/**
 * Each method assigns one field of DeliveryAvailableJobsFragment directly, so those fields must
 * stay accessible from this package.
 */
public abstract class DeliveryScreenInjector implements MembersInjector {
    /**
     * Nothing is validated: whatever is passed, null included, becomes the field value, and a
     * second call simply overwrites the first.
     */
    public static void injectCampaignRepository(DeliveryAvailableJobsFragment fragment, CampaignService campaignRepository) {
        fragment.campaignRepository = campaignRepository;
    }

    public static void injectJobRepository(DeliveryAvailableJobsFragment fragment, ContactInfoRepository jobRepository) {
        fragment.jobRepository = jobRepository;
    }

    public static void injectStringResources(DeliveryAvailableJobsFragment fragment, LanguageCenter stringResources) {
        fragment.stringResources = stringResources;
    }

    /**
     * Each setter writes a different field, so they can run in any order.
     */
    public static void injectPermissionHelper(DeliveryAvailableJobsFragment fragment, PermissionManager permissionHelper) {
        fragment.permissionHelper = permissionHelper;
    }

    public static void injectUserRepository(DeliveryAvailableJobsFragment fragment, SessionManager userRepository) {
        fragment.userRepository = userRepository;
    }
}

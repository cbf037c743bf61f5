package dk.zalroza.rema1000.app.fragment.delivery;

import services.CampaignService;
import repository.ContactInfoRepository;
import services.SessionManager;

import language.LanguageCenter;
import app.permission.PermissionManager;

import dagger.MembersInjector;

/**
 * Each method assigns one field of DeliveryAvailableJobsFragment directly, so those fields must
 * stay accessible from this package. The parameter names the field that is set; for example,
 * injectTimeSlot sets jobRepository.
 */
public abstract class DeliveryScreenInjector implements MembersInjector {
    public static void injectPrimaryConfig(DeliveryAvailableJobsFragment fragment, CampaignService campaignRepository) {
        fragment.campaignRepository = campaignRepository;
    }

    public static void injectTimeSlot(DeliveryAvailableJobsFragment fragment, ContactInfoRepository jobRepository) {
        fragment.jobRepository = jobRepository;
    }

    public static void injectAddress(DeliveryAvailableJobsFragment fragment, LanguageCenter stringResources) {
        fragment.stringResources = stringResources;
    }

    public static void injectDeliveryInfo(DeliveryAvailableJobsFragment fragment, PermissionManager permissionHelper) {
        fragment.permissionHelper = permissionHelper;
    }

    public static void injectProductList(DeliveryAvailableJobsFragment fragment, SessionManager userRepository) {
        fragment.userRepository = userRepository;
    }
}

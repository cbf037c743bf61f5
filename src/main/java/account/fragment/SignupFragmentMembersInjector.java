/*
 * Static setters that fill five injectable fields on a RegistrationBaseFragment. Member injection
 * calls them before any of the fields are used.
 */
package account.fragment;

import language.LanguageCenter;

import dk.zalroza.rema1000.view.image.ImageLoader;

import dagger.MembersInjector;

import services.ReceiptService;
import services.SessionManager;

public abstract class SignupFragmentMembersInjector implements MembersInjector {
    public static void injectImageLoader(RegistrationBaseFragment registrationBaseFragment, ImageLoader imageLoader) {
        registrationBaseFragment.imageLoader = imageLoader;
    }

    public static void injectStringResolver(RegistrationBaseFragment registrationBaseFragment, LanguageCenter languageCenter) {
        registrationBaseFragment.stringResolver = languageCenter;
    }

    public static void injectImageRequestBuilder(RegistrationBaseFragment registrationBaseFragment, ImageLoader.Loader imageRequestBuilder) {
        // ImageLoader.Loader is stored separately from the ImageLoader set above.
        registrationBaseFragment.imageRequestBuilder = imageRequestBuilder;
    }

    public static void injectSettingsRepository(RegistrationBaseFragment registrationBaseFragment, ReceiptService receiptService) {
        // The receipt service is stored in the field named settingsRepository.
        registrationBaseFragment.settingsRepository = receiptService;
    }

    public static void injectUserRepository(RegistrationBaseFragment registrationBaseFragment, SessionManager sessionManager) {
        // The session manager is stored in userRepository, which SignupDeliveryFragment uses for
        // upgradeToShopper and refreshUser.
        registrationBaseFragment.userRepository = sessionManager;
    }
}

/*
 * Static helpers that set the job repository, the support launcher and the shared preferences on a
 * DeliveryPagerFragment. The fragment reads the preferences and the repository without null
 * checks, so those two must be set first. The launcher may stay null.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import android.content.SharedPreferences;

import repository.ContactInfoRepository;
import support.SupportLauncher;

import dagger.MembersInjector;

public abstract class PagerFragmentInjector implements MembersInjector {

    public static void injectJobRepository(DeliveryPagerFragment fragment, ContactInfoRepository jobRepository) {
        fragment.jobRepository = jobRepository;
    }

    public static void injectSectionRefresher(DeliveryPagerFragment fragment, SupportLauncher sectionRefresher) {
        fragment.sectionRefresher = sectionRefresher;
    }

    public static void injectPreferences(DeliveryPagerFragment fragment, SharedPreferences preferences) {
        fragment.preferences = preferences;
    }

}

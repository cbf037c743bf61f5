/*
 * Static setters that assign MainFragment's four package-private dependency fields, one field per
 * method, with no checks on the values. The class has to be in MainFragment's package to reach
 * those fields, and the setters run during injection on the fragment's first attach.
 */
package app.main;

import android.content.SharedPreferences;

import repository.ContactInfoRepository;
import services.SessionManager;

import support.SupportLauncher;

import dagger.MembersInjector;

/**
 * Helper class for the compile time injection
 */
public abstract class MainFragmentMembersInjector implements MembersInjector {

    public static void injectTracker(MainFragment fragment, SupportLauncher tracker) {
        fragment.tracker = tracker;
    }

    public static void injectPrefs(MainFragment fragment, SharedPreferences prefs) {
        fragment.prefs = prefs;
    }

    public static void injectSectionController(MainFragment fragment, SessionManager sectionController) {
        fragment.sectionController = sectionController;
    }

    public static void injectJobProvider(MainFragment fragment, ContactInfoRepository jobProvider) {
        fragment.jobProvider = jobProvider;
    }

}

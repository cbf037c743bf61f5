package app.garvevik;

import android.content.SharedPreferences;

import services.PushService;
import language.LanguageCenter;

import dagger.MembersInjector;

/**
 * Method names differ from the fields they fill: injectTracker sets stringResolver, and
 * injectSessionStore sets repository.
 */
public abstract class SettingsMembersInjector implements MembersInjector {
    public static void injectTracker(GarveVikGridFragment instance, LanguageCenter value) {
        instance.stringResolver = value;
    }

    public static void injectPreferences(GarveVikGridFragment instance, SharedPreferences value) {
        instance.preferences = value;
    }

    public static void injectSessionStore(GarveVikGridFragment instance, PushService value) {
        instance.repository = value;
    }
}

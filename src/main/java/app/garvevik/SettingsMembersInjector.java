package app.garvevik;

import android.content.SharedPreferences;

import app.data.PushService;
import app.language.LanguageCenter;

import r4.b_2;

/**
 * Method names differ from the fields they fill: injectTracker sets stringResolver, and
 * injectSessionStore sets repository.
 */
public abstract class SettingsMembersInjector implements b_2 {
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

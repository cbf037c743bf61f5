/*
 * Dagger members-injection helpers for GarveVikGridFragment. They assign its string resolver,
 * shared preferences and push service fields directly. Each helper sets one field, independent of
 * the others.
 */
package app.garvevik;

import android.content.SharedPreferences;

import services.PushService;
import language.LanguageCenter;

import dagger.MembersInjector;

public abstract class SettingsMembersInjector implements MembersInjector {
    public static void injectStringResolver(GarveVikGridFragment instance, LanguageCenter stringResolver) {
        instance.stringResolver = stringResolver;
    }

    public static void injectPreferences(GarveVikGridFragment instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectRepository(GarveVikGridFragment instance, PushService repository) {
        instance.repository = repository;
    }
}

/*
 * Answers UI text from an in-memory translation map, or the caller's default when the key is null
 * or has no entry. The integer overloads first read both ids as string resources. The key's
 * resource text becomes the map key, and the fallback resource's text is the default. Every alias
 * getter ends in one of the two translate methods. The most recently constructed instance is
 * reachable through getInstance().
 */
package strings;

import android.content.Context;
import android.content.res.Resources;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Texts by translation key with a fallback. A key given as a string resource id is read from the
 * resources first; with no translation loaded for the key, the fallback is answered.
 */
public class StringProvider {

    /**
     * Assigned by each constructor call, so it points at the latest provider made and stays null
     * until one exists.
     */
    protected static StringProvider sInstance;

    private final Context context;
    /**
     * A synchronized wrapper, so loading, clearing and lookups may come from different threads;
     * putAll holds the wrapper's lock for the whole batch.
     */
    private final Map<String, String> translations = Collections.synchronizedMap(new HashMap<>());

    protected StringProvider(Context context) {
        // Prefers the application context, so the provider keeps no shorter-lived context such as
        // an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sInstance = this;
    }

    public static StringProvider getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return context;
    }

    protected Resources getResources() {
        return context.getResources();
    }

    /**
     * Adds translations (key to text); later keys replace earlier ones.
     */
    public void putTranslations(Map<String, String> texts) {
        translations.putAll(texts);
    }

    public void clearTranslations() {
        translations.clear();
    }

    public boolean hasTranslation(String key) {
        return key != null && translations.containsKey(key);
    }

    /**
     * A key mapped to null counts as missing; e.g. with {"a" to "A"}, translate("a", "x") is "A"
     * and translate("b", "x") is "x".
     */
    public String translate(String key, String fallback) {
        if (key != null) {
            String text = translations.get(key);
            if (text != null) {
                return text;
            }
        }
        return fallback;
    }

    public String translate(int keyRes, int fallbackRes) {
        // Each id resolves on its own: if keyRes is 0 or missing, the key is null and the fallback
        // text is returned; if fallbackRes is also 0, the result is null.
        return translate(resourceString(keyRes), resourceString(fallbackRes));
    }

    private String resourceString(int res) {
        // Id 0 is never a valid resource, so it maps to null without a lookup.
        if (res == 0) {
            return null;
        }
        try {
            return getResources().getString(res);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * This and the getters below are aliases that call translate with the same arguments.
     */
    public String get(int keyRes, int fallbackRes) {
        return translate(keyRes, fallbackRes);
    }

    public String getString(int keyRes, int fallbackRes) {
        return translate(keyRes, fallbackRes);
    }

    public String getString(String key, String fallback) {
        return translate(key, fallback);
    }

    public String getText(int keyRes, int fallbackRes) {
        return translate(keyRes, fallbackRes);
    }

    public String getText(String key, String fallback) {
        return translate(key, fallback);
    }

    public String getTranslation(int keyRes, int fallbackRes) {
        return translate(keyRes, fallbackRes);
    }

    public String getTranslation(String key, String fallback) {
        return translate(key, fallback);
    }

    public String getStringByKey(String key, String fallback) {
        return translate(key, fallback);
    }

    public String getTextByKey(String key, String fallback) {
        return translate(key, fallback);
    }

    public String resolveText(int keyRes, int fallbackRes) {
        return translate(keyRes, fallbackRes);
    }

    public String format(String format, Object... args) {
        // Uses the default locale at call time, so digits and separators follow the device's
        // current settings.
        return String.format(Locale.getDefault(), format, args);
    }
}

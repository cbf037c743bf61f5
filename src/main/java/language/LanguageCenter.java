/*
 * A StringProvider subclass that stores itself in the inherited static sInstance. Its many alias
 * methods each forward their arguments unchanged to translate, either as resource ids or as string
 * keys.
 */
package language;

import android.content.Context;

import strings.StringProvider;

/**
 * The app's translations: a text by key, else the fallback (see {@link StringProvider}). One
 * instance per process, made by {@link #getInstance(Context)}.
 */
public class LanguageCenter extends StringProvider {

    protected LanguageCenter(Context context) {
        super(context);
    }

    /**
     * Synchronized so two threads can't both create an instance. The instanceof test also replaces
     * an sInstance that is null or holds another StringProvider kind. Once a LanguageCenter
     * exists, later Context arguments are ignored.
     */
    public static synchronized LanguageCenter getInstance(Context context) {
        if (!(sInstance instanceof LanguageCenter)) {
            sInstance = new LanguageCenter(context);
        }
        return (LanguageCenter) sInstance;
    }

    /**
     * The instance made by {@link #getInstance(Context)}, or null before that.
     */
    public static LanguageCenter getInstance() {
        // Returns null instead of failing a cast when sInstance holds another StringProvider kind.
        return sInstance instanceof LanguageCenter ? (LanguageCenter) sInstance : null;
    }

    public static LanguageCenter instance() {
        return getInstance();
    }

    public String text(int keyRes, int fallbackRes) {
        return translate(keyRes, fallbackRes);
    }

    public String resolve(int keyRes, int fallbackRes) {
        return translate(keyRes, fallbackRes);
    }

    public String with(int keyRes, int fallbackRes) {
        return translate(keyRes, fallbackRes);
    }

    public String localize(int keyRes, int fallbackRes) {
        return translate(keyRes, fallbackRes);
    }

    public String resolveString(int keyRes, int fallbackRes) {
        return translate(keyRes, fallbackRes);
    }

    public String getTranslationResource(int keyRes, int fallbackRes) {
        return translate(keyRes, fallbackRes);
    }

    /**
     * The string key and literal fallback are passed to translate as they are.
     */
    public String getTextForKey(String key, String fallback) {
        return translate(key, fallback);
    }

    public String lookup(String key, String fallback) {
        return translate(key, fallback);
    }

    public String resolvePair(String key, String fallback) {
        return translate(key, fallback);
    }

    public String getErrorMessage(String key, String fallback) {
        return translate(key, fallback);
    }

    /**
     * Like the other int overloads, this forwards both resource ids to translate unchanged, with
     * no formatting step.
     */
    public String formatInt(int keyRes, int fallbackRes) {
        return translate(keyRes, fallbackRes);
    }

    public String formatString(String key, String fallback) {
        return translate(key, fallback);
    }
}

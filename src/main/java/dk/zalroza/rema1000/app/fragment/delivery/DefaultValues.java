package dk.zalroza.rema1000.app.fragment.delivery;

import android.text.TextUtils;

/**
 * Text shown in place of a missing value.
 */
public final class DefaultValues {

    private DefaultValues() {
    }

    public static String valueOrDefault(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}

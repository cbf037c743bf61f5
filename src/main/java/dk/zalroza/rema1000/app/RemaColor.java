/*
 * Maps each semantic color to a theme attribute and resolves it against the context's current
 * theme, giving a packed color int, or 0 when the attribute cannot be resolved.
 */
package dk.zalroza.rema1000.app;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.annotation.AttrRes;

import app.resources.ColorRes;

public enum RemaColor {
    CTA,
    SECONDARY,
    WARNING,
    ERROR,
    ;

    /**
     * Passing true for resolveRefs follows attribute references so data holds the final value;
     * returns null when there is no theme or the attribute is not defined in it.
     */
    private TypedValue themedAttributeValue(Resources.Theme theme, @AttrRes int attrId) {
        TypedValue typedValue = new TypedValue();
        if (theme != null && theme.resolveAttribute(attrId, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    public int parse(Context context) {
        Resources.Theme theme = context.getTheme();
        TypedValue value;
        switch (this) {
            case CTA:
                value = themedAttributeValue(theme, ColorRes.ctaColor);
                break;
            case SECONDARY:
                value = themedAttributeValue(theme, ColorRes.secondaryColor);
                break;
            case ERROR:
                value = themedAttributeValue(theme, ColorRes.errorColor);
                break;
            case WARNING:
                value = themedAttributeValue(theme, ColorRes.warningColor);
                break;
            default:
                // Unreachable with the four current constants; it throws if a constant is added
                // without a matching case here.
                throw new IllegalArgumentException();
        }
        // An unresolved attribute yields 0, which as an ARGB color is fully transparent, so
        // callers cannot tell it apart from a real transparent value.
        return value != null ? value.data : 0;
    }
}

/*
 * Gives implementers resource and theme-attribute lookups that all start from getThemeContext,
 * which is a ThemedComponent's component context or else the ContextAware context. Each lookup
 * returns 0, 0f or null when no context, resources or theme can be reached, instead of throwing.
 * Attribute lookups go through resolveTypedValue, which follows references to the final value, and
 * the later methods are aliases that delegate to one implementation each, so changing the base
 * method changes all its aliases.
 */
package view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FontRes;
import androidx.annotation.IntegerRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import dk.zalroza.rema1000.view.theme.ThemedComponent;

public interface ThemedResources extends ContextAware {
    default Context getThemeContext() {
        // A ThemedComponent's own context is preferred, so its theme overlay applies rather than
        // that of the surrounding view or activity.
        if (this instanceof ThemedComponent) {
            return ((ThemedComponent) this).getComponentContext();
        }
        return ContextAware.super.context();
    }

    default int getDimensionPixelSize3(@DimenRes int res) {
        Resources resources = getThemeResources();
        return resources != null ? resources.getDimensionPixelSize(res) : 0;
    }

    default Resources getThemeResources() {
        Context context = getThemeContext();
        return context != null ? context.getResources() : null;
    }

    default DisplayMetrics getDisplayMetrics2() {
        Resources resources = getThemeResources();
        return resources != null ? resources.getDisplayMetrics() : null;
    }

    default Drawable getAttrDrawable(@AttrRes int res) {
        Context context = getThemeContext();
        Resources.Theme theme = context != null ? context.getTheme() : null;
        // A null theme passes through, and resolveTypedValue then yields null, so this does too.
        return getThemeDrawable(theme, res);
    }

    default Drawable getThemeDrawable(Resources.Theme theme, @AttrRes int res) {
        TypedValue value = resolveTypedValue(theme, res);
        // Loads the resource that the attribute finally points at, through getThemeContext again
        // rather than through the given theme.
        return value != null ? this.getDrawable2(value.resourceId) : null;
    }

    default Typeface getThemeFont(@FontRes int resId) {
        Context context = getThemeContext();
        return context != null ? ResourcesCompat.getFont(context, resId) : null;
    }

    default int getInteger(@IntegerRes int resId) {
        Resources resources = getThemeResources();
        return resources != null ? resources.getInteger(resId) : 0;

    }

    default int getThemeAttrData(Resources.Theme theme, int res) {
        TypedValue value = resolveTypedValue(theme, res);
        // Returns the raw data word, whose meaning depends on the attribute's type (a color,
        // integer or boolean), so the caller must know that type; 0 when the attribute does not
        // resolve.
        return value != null ? value.data : 0;
    }

    default int getThemeAttrInt(@AttrRes int res) {
        Context context = getThemeContext();
        return context != null ? getThemeAttrData(context.getTheme(), res) : 0;
    }

    default float getDimension(@DimenRes int res) {
        Resources resources = getThemeResources();
        return resources != null ? resources.getDimension(res) : 0f;
    }

    default float dpToPixels(float dp) {
        DisplayMetrics metrics = getDisplayMetrics2();
        // Example: 16 dp at density 2.0 gives 32 px; 0 when no display metrics can be reached.
        return metrics != null ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics) : 0;
    }

    default String[] getStringArray2(@ArrayRes int res) {
        Resources resources = getThemeResources();
        return resources != null ? resources.getStringArray(res) : null;
    }

    default int getColor(@ColorRes int res) {
        Context context = getThemeContext();
        return context != null ? ContextCompat.getColor(context, res) : 0;
    }

    default float getThemeDimensionValue(Resources.Theme theme, int attr) {
        Resources resources = getThemeResources();
        TypedValue value = resolveTypedValue(theme, attr);
        // Converts the dimension in its own unit using the display metrics, e.g. an attribute of
        // 8dp at density 3 gives 24f; 0f if either the resources or the value is null.
        return resources != null && value != null ? value.getDimension(resources.getDisplayMetrics()) : 0f;
    }

    default float getThemeDimension(@AttrRes int res) {
        Context context = getThemeContext();
        return context != null ? getThemeDimensionValue(context.getTheme(), res) : 0f;
    }

    default int getAttrData(Resources.Theme theme, int res) {
        TypedValue value = resolveTypedValue(theme, res);
        // Same computation as getThemeAttrData, and getAttrInt mirrors getThemeAttrInt.
        return value != null ? value.data : 0;
    }

    default boolean hasThemeFlag(Resources.Theme theme, int attr) {
        TypedValue value = this.resolveTypedValue(theme, attr);
        // Any non-zero data counts as set, which covers a true boolean attribute.
        return value != null && value.data != 0;
    }

    default int getAttrInt(@AttrRes int res) {
        Context context = getThemeContext();
        return context != null ? getAttrData(context.getTheme(), res) : 0;
    }

    default TypedValue resolveTypedValue(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows references, so resourceId names the final resource; returns null
        // rather than an unfilled TypedValue when the attribute is absent from the theme.
        return theme != null && theme.resolveAttribute(attr, value, true) ? value : null;
    }

    default Drawable getDrawable2(@DrawableRes int res) {
        Context context = getThemeContext();
        return context != null ? ContextCompat.getDrawable(context, res) : null;
    }

    // The same lookups under the names some callers use.

    default int getDimensionPixelSize(@DimenRes int res) {
        return getDimensionPixelSize3(res);
    }

    default int getDimen(@DimenRes int res) {
        return getDimensionPixelSize3(res);
    }

    default int resolveDimen(@DimenRes int res) {
        return getDimensionPixelSize3(res);
    }

    default int resolveDimension(@DimenRes int res) {
        return getDimensionPixelSize3(res);
    }

    default String[] getStringArray(@ArrayRes int res) {
        return getStringArray2(res);
    }

    /**
     * A color resource, or a theme attribute that holds a color or points at one.
     */
    default int resolveColor(int res) {
        Context context = getThemeContext();
        if (context == null) {
            return 0;
        }
        // The ID's type name picks the path: an attr is resolved through the theme, and anything
        // else is read as a color resource; getResourceTypeName throws for an ID that does not
        // exist.
        if ("attr".equals(context.getResources().getResourceTypeName(res))) {
            TypedValue value = resolveTypedValue(context.getTheme(), res);
            if (value == null) {
                return 0;
            }
            // An attribute that references a color resource has a non-zero resourceId and loads
            // that resource; an inline color literal has resourceId 0, and its data is already the
            // ARGB value.
            return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
        }
        return ContextCompat.getColor(context, res);
    }

    /**
     * The aliases below all call resolveColor, so each accepts an attribute ID or a color ID
     * alike.
     */
    default int resolveColorAttr(int res) {
        return resolveColor(res);
    }

    default int getColorInt(int res) {
        return resolveColor(res);
    }

    default int getColorById(int res) {
        return resolveColor(res);
    }
}

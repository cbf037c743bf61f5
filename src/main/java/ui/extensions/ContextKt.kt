package ui.extensions

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.Nullable
import androidx.core.content.ContextCompat

/**
 * Takes a color resource ID, not a theme attribute; an ID of 0 throws Resources.NotFoundException.
 */
@ColorInt
inline fun Context.getThemeColor(@ColorRes resId: Int) =
    ContextCompat.getColor(this, resId)

/**
 * getDimensionPixelSize rounds to whole pixels and keeps any nonzero size at least one pixel.
 */
@Dimension
inline fun Context.getDimensionPixelSize2(@DimenRes id: Int) = resources.getDimensionPixelSize(id)

fun Context.getDrawableCompat(@DrawableRes id: Int) = ContextCompat.getDrawable(this, id)

@Nullable
fun Context.resolveThemeAttribute(@AttrRes attr: Int): TypedValue? {
    val value = TypedValue()
    // resolveRefs is true, so references are followed to their final value.
    if (!theme.resolveAttribute(attr, value, true))
        // Callers below turn this null into 0.
        return null
    return value
}

@Dimension
fun Context.getFloatResource(@DimenRes id: Int): Float {
    val outValue = TypedValue()
    // The value is read as a float, so the resource must hold one.
    resources.getValue(id, outValue, true)
    return outValue.float
}

/**
 * Get a color value from an attribute.
 *
 * @param attr The attribute ID of the color attribute.
 * @return The color.
 */
@ColorInt
fun Context.getThemeColorFromAttr(@AttrRes attr: Int): Int =
    getThemeColor(getThemeResourceId(attr))

/**
 * Get a data value from an attribute. Returns 0 if not found.
 *
 * @param attr The attribute ID.
 * @return The data.
 */
fun Context.getThemeData(@AttrRes attr: Int) = resolveThemeAttribute(attr)?.data ?: 0

/**
 * Get a resource ID from an attribute. Returns 0 if not found.
 *
 * @param attr The attribute ID.
 * @return The resource.
 */
fun Context.getThemeResourceId(@AttrRes attr: Int) = resolveThemeAttribute(attr)?.resourceId ?: 0

/**
 * Get a Drawable from a theme attribute.
 */
@Nullable
fun Context.getThemeDrawable(@AttrRes attr: Int) = getDrawableCompat(getThemeResourceId(attr))

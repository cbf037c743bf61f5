/*
 * TextView helpers for the start compound drawable and for text appearance.
 */
package ui.extensions

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat

fun TextView.setStartDrawable(drawable: Drawable?) {
    val prevDrawables = compoundDrawablesRelative
    // Indices 1 to 3 are top, end and bottom, so only the start drawable changes, sized to its
    // intrinsic bounds.
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        drawable,
        prevDrawables[1],
        prevDrawables[2],
        prevDrawables[3]
    )
}

fun TextView.setTextAppearanceRes(@StyleRes themeResId: Int) {
    // The id is resolved through getThemeData, which yields 0 when the theme cannot resolve it.
    TextViewCompat.setTextAppearance(this, context.getThemeData(themeResId))
}

/*
 * Parses hex colour strings and picks black or white text, with an alpha set by the background's
 * luminance.
 */
package app.util

import android.graphics.Color
import androidx.core.graphics.ColorUtils

fun parseHexColor(s: String?) = try {
    // Null input, input shorter than two characters or unparseable input yields 0; a missing
    // leading # is added, so "ff0000" is parsed as "#ff0000".
    if (s != null && s.count() >= 2) {
        if (s[0] == '#') Color.parseColor(s)
        else Color.parseColor("#$s")
    } else
        0
} catch (e: Exception) {
    0
}

fun primaryTextColor(color: Int) = primaryColorForLuminance(color.isLightColor())

fun secondaryTextColor(color: Int) = secondaryColorForLuminance(color.isLightColor())

private fun primaryColorForLuminance(isLight: Boolean) =
    ColorUtils.setAlphaComponent(if (isLight) Color.BLACK else Color.WHITE, if (isLight) 221 else 255)

private fun secondaryColorForLuminance(isLight: Boolean) =
    ColorUtils.setAlphaComponent(if (isLight) Color.BLACK else Color.WHITE, if (isLight) 137 else 178)

/**
 * Luminance above 0.54 counts as light, which selects black text.
 */
private fun Int.isLightColor() = ColorUtils.calculateLuminance(this) > 0.54

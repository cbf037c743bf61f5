/*
 * Static factory that wraps each text style option in its own TextStyler; every call returns a new
 * instance, and @JvmStatic lets Java call these without INSTANCE.
 */
package app.text

import android.graphics.Typeface

object BitFactory {

    @JvmStatic
    fun bold(): TextStyler {
        return BoldBit()
    }

    @JvmStatic
    fun strikeThrough(): TextStyler {
        return StrikeThroughBit()
    }

    @JvmStatic
    fun color(color: Int): TextStyler {
        return ColorBit(color)
    }

    @JvmStatic
    fun typeface(typeface: Typeface): TextStyler {
        return TypefaceBit(typeface)
    }

    @JvmStatic
    fun underline(): TextStyler {
        return UnderlineBit()
    }

}

package app.dimen

import android.content.Context
import android.util.TypedValue

object DimensionUtils {

    /**
     * Converts from DP (dip) to PX (pixels)
     */
    @JvmStatic
    fun dpToPx(value: Int, ctx: Context): Int {
        val scale = ctx.resources.displayMetrics.density
        // Truncates toward zero: 3 dp at density 1.5 is 4.5, giving 4 px.
        return (value * scale).toInt()
    }

    /**
     * Converts from SP (scaled pixel) to PX (pixels)
     */
    @JvmStatic
    fun spToPx(value: Int, ctx: Context): Int {
        // Unlike dpToPx, this also follows the user's font scale setting.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            value.toFloat(),
            ctx.resources.displayMetrics
        ).toInt()
    }
}

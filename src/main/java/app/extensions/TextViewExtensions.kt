/*
 * Sets or clears single paint flag bits on a TextView, here used for strike-through.
 */
package app.extensions

import android.graphics.Paint
import android.widget.TextView

fun TextView.setPaintFlag(flag: Int, enabled: Boolean) {
    paintFlags = if (enabled) {
        paintFlags or flag
    } else {
        // Clearing masks out only that bit and leaves the other paint flags as they were.
        paintFlags and flag.inv()
    }
}

fun TextView.setStrikeThrough(enabled: Boolean) {
    setPaintFlag(Paint.STRIKE_THRU_TEXT_FLAG, enabled)
}

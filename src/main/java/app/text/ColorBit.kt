/*
 * Styler that sets the paint color to the fixed color int, whatever the match.
 */
package app.text

import android.text.TextPaint
import finders.SchematicMatch

class ColorBit(private val color: Int) : TextStyler {
    override fun apply(paint: TextPaint, match: SchematicMatch) {
        paint.color = color
    }
}

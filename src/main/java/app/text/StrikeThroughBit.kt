/*
 * Styler that turns on strike-through on the paint, whatever the match.
 */
package app.text

import android.text.TextPaint
import finders.SchematicMatch

class StrikeThroughBit : TextStyler {
    override fun apply(paint: TextPaint, match: SchematicMatch) {
        paint.isStrikeThruText = true
    }
}

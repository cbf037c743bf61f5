/*
 * Styler that turns on synthetic bold on the paint, whatever the match.
 */
package app.text

import android.text.TextPaint
import finders.SchematicMatch

class BoldBit : TextStyler {
    override fun apply(paint: TextPaint, match: SchematicMatch) {
        paint.isFakeBoldText = true
    }
}

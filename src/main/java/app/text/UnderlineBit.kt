/*
 * Styler that turns on underlining on the paint, whatever the match.
 */
package app.text

import android.text.TextPaint
import finders.SchematicMatch

class UnderlineBit : TextStyler {
    override fun apply(paint: TextPaint, match: SchematicMatch) {
        paint.isUnderlineText = true
    }
}

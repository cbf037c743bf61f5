/*
 * Styler that replaces the paint's typeface with the one given at construction, for every match.
 */
package app.text

import android.graphics.Typeface
import android.text.TextPaint
import finders.SchematicMatch

class TypefaceBit(private val typeface: Typeface) : TextStyler {
    override fun apply(paint: TextPaint, match: SchematicMatch) {
        paint.typeface = typeface
    }
}

package spans

import android.text.TextPaint
import android.text.style.CharacterStyle
import finders.SchematicMatch

/**
 * Styles matched text with the bits of the schematic that found it.
 */
open class MatchSpan(val match: SchematicMatch) : CharacterStyle() {
    override fun updateDrawState(paint: TextPaint) {
        match.schematic.applyBits(paint, match)
    }
}

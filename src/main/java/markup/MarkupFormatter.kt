/*
 * Rebuilds text by gathering matches from every registered MatchStyler, sorting them by start
 * offset and replacing each matched stretch with its styler's segment and span, while copying
 * unmatched text unchanged. Schematics are added through the create builders, and applyToText
 * formats a TextView's text before letting each schematic prepare the view.
 */
package markup

import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.util.Log
import android.widget.TextView
import app.text.MatchStyler
import app.text.SpanFactory
import finders.SchematicMatch
import kotlin.math.max

class MarkupFormatter private constructor() {
    private val schematics = mutableListOf<MatchStyler>()
    private var logMatches: Boolean = false

    /**
     * Adds a pre newly separated matchstyling object
     */
    fun addSchematic(schematic: MatchStyler): MarkupFormatter {
        schematics += schematic
        return this
    }

    /**
     * Lets a predetermined schematic by configured and added
     */
    fun addConfiguredSchematic(
        schematic: MatchStyler,
        setup: MatchStyler.() -> Unit
    ) {
        schematic.setup()
        addSchematic(schematic)
    }

    /**
     * Defines a Schematic in place
     * @param setup A series of commands that define the behaviour of the configuration
     */
    fun addSchematic(setup: MatchStyler.() -> Unit) {
        val schematic = SpanFactory.createBuilder()
        addConfiguredSchematic(schematic, setup)
    }

    /**
     * Generates a CharSequence from this input by analyzing the input through all matching schematics,
     * creating a new CharSequence by recombining the sequences and styles of the matches, leaving unmatched text untouched
     */
    fun format(input: CharSequence): CharSequence {
        val schematicMatches = mutableListOf<SchematicMatch>()
        schematics.forEach { schematicMatches += it.findMatches(input) }
        // Only start offsets are compared and sortWith is stable, so matches sharing a start keep
        // collection order, which follows schematic registration order.
        schematicMatches.sortWith(MatchOrderComparator)
        val result = SpannableStringBuilder()
        // dirtyMark is the input offset up to which text is already consumed; any gap before the
        // next match is copied verbatim.
        var dirtyMark = 0
        schematicMatches.forEach {
            val schematic = it.schematic
            val segment = schematic.segmentFor(it)
            if (logMatches) {
                logMatch(it, segment)
            }
            val span = segment.span
            // A match starting before dirtyMark, inside an earlier match, copies no gap text but
            // still appends its own segment.
            if (it.start > dirtyMark) {
                result.append(input.subSequence(dirtyMark, it.start))
            }
            // An empty segment drops the matched text entirely and sets no span.
            if (segment.sequence.isNotEmpty()) {
                val start = result.length
                result.append(segment.sequence)
                if (span != null) {
                    result.setSpan(span, start, result.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // max keeps dirtyMark from moving back for a match nested in an earlier one. Example:
            // in "a <b>x</b> c" a match at 2 of length 8 copies "a ", appends its segment, sets
            // dirtyMark to 10, and " c" is appended after the loop.
            dirtyMark = max(dirtyMark, it.start + it.input.length)
        }
        result.append(input.subSequence(dirtyMark, input.length))
        return result
    }

    fun applyToTextView(textView: TextView) {
        applyToText(textView.text, textView)
    }

    fun applyToText(input: CharSequence, textView: TextView) {
        val result = format(input)
        textView.text = result
        // Schematics adjust the view only after the formatted text is in place.
        schematics.forEach { it.prepareView(textView) }
    }

    private fun logMatch(it: SchematicMatch, segment: MatchStyler.Segment) {
        var log = "\nSCHEMATIC: ${it.schematic}"
        log += "${it.start}" +
                "${it.input}"
        log += "\n\tOUTPUT: " +
                "${segment.sequence}, " +
                "span: ${segment.span}"
        Log.d("MonkeyWrench", log)
    }

    private object MatchOrderComparator : Comparator<SchematicMatch> {
        override fun compare(another: SchematicMatch, other: SchematicMatch): Int = when {
            another.start < other.start -> -1
            another.start > other.start -> +1
            else -> 0
        }
    }


    companion object {
        @JvmStatic
        fun create(): MarkupFormatter {
            return MarkupFormatter()
        }

        fun create(setup: MarkupFormatter.() -> Unit): MarkupFormatter {
            val formatter = create()
            formatter.setup()
            return formatter
        }
    }
}

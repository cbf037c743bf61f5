package app.text

import android.text.TextPaint
import android.widget.TextView
import finders.Finder
import finders.PlainMatch
import finders.SchematicMatch
import spans.MatchSpan

/**
 * Base handler for matches
 */
open class MatchStyler {

    private val finders = ArrayList<Finder>()
    private val handlers = ArrayList<TextHandler>()
    private val bits = ArrayList<TextStyler>()

    /**
     * Add bit
     *
     * @param bit Bit
     * @return `this` for chaining
     */
    fun addBit(bit: TextStyler): MatchStyler {
        bits += bit
        return this
    }

    /**
     * Add finder
     *
     * @param finder Finder
     * @return `this` for chaining
     */
    fun addFinder(finder: Finder): MatchStyler {
        finders += finder
        return this
    }

    /**
     * Apply bits to the paint
     *
     * @param paint Paint
     * @param match Match
     */
    open fun applyBits(paint: TextPaint, match: SchematicMatch) {
        // Bits run in insertion order, so a later bit wins on any paint property two bits both
        // set.
        for (bit in bits) {
            bit.apply(paint, match)
        }
    }

    /**
     * Create the span for this schematic
     *
     * @param match Match
     * @return Span
     */
    open fun createSpan(match: SchematicMatch): Any {
        return MatchSpan(
            match
        )
    }

    /**
     * Find matches for this matcher
     *
     * @param input Input character sequence
     * @return List of matches
     */
    internal fun findMatches(input: CharSequence): List<SchematicMatch> {
        // With no finders the whole input becomes one match, so a styler without finders styles
        // everything.
        return if (finders.isEmpty()) {
            listOf(PlainMatch(input))
        } else {
            val matches = ArrayList<SchematicMatch>()

            // find all the matches from all the finders
            for (finder in finders) {
                val result = finder.find(input)
                // Matches keep finder order, and overlapping matches from different finders are
                // neither merged nor deduplicated.
                matches.addAll(result)
            }

            // give each match a reference to this matcher
            for (match in matches) {
                // Each match is tagged with this styler, replacing whatever schematic the finder
                // gave it.
                match.schematic = this
            }

            return matches
        }
    }

    open fun prepareView(textView: TextView) {}

    /**
     * Produce the segment for the given match
     *
     * @param match Schematic match
     * @return Segment
     */
    internal open fun segmentFor(match: SchematicMatch): Segment {
        // The output is read before the handlers run, so if a handler reassigns the match output,
        // the segment keeps the old one.
        val sequence = match.output

        for (handler in handlers) {
            handler.handle(match)
        }

        // The span is created after the handlers, so an override sees their effects on the match.
        val span = createSpan(match)
        return Segment(sequence, span)
    }

    open class Segment(
        val sequence: CharSequence,
        val span: Any?
    )

}

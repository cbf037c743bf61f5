package text

object TextRanges {
    fun fullRange(text: CharSequence): IntRange = text.indices

    /**
     * The part of the text inside the range.
     */
    fun highlight(text: CharSequence, range: IntRange): CharSequence =
        if (range == text.indices) text else text.subSequence(range.first, range.last + 1)
}

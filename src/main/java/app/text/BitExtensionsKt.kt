package app.text

import android.graphics.Typeface

/**
 * Add strike-through to this matcher
 *
 * @return `this` for chaining
 */
fun MatchStyler.addBitStrikeThrough(): MatchStyler {
    return addBit(BitFactory.strikeThrough())
}

/**
 * Add text color to this matcher
 *
 * @param color Color int
 * @return `this` for chaining
 */
fun MatchStyler.addBitTextColor(color: Int): MatchStyler {
    // Bits run in the order they were added, so a later color or typeface overrides an earlier one
    // on the same paint.
    return addBit(BitFactory.color(color))
}

/**
 * Add typeface to this matcher
 *
 * @param typeface Typeface
 * @return `this` for chaining
 */
fun MatchStyler.addBitTypeface(typeface: Typeface): MatchStyler {
    return addBit(BitFactory.typeface(typeface))
}

/**
 * Add underline to this matcher
 *
 * @return `this` for chaining
 */
fun MatchStyler.addBitUnderline(): MatchStyler {
    return addBit(BitFactory.underline())
}

/*
 * Keeps an integer count per key in a hash map, with null allowed as a key; a key that was never
 * stored reads as zero.
 */
package app.util2

class Tally {

    private val counts: HashMap<Any?, Int> = HashMap()
    private var allowNegative = true

    fun track(item: Any?) {
        if (!counts.containsKey(item)) {
            counts[item] = 0
        }
    }

    fun adjust(item: Any?, adjustment: Int): Int {
        var count = getCount(item) + adjustment
        // Clamped only when negatives are disallowed; otherwise a count of 1 adjusted by -3 stores
        // -2.
        if (count < 0 && !allowNegative) {
            count = 0
        }
        counts[item] = count
        return count
    }

    fun getCount(item: Any?): Int = counts[item] ?: 0

    fun increment(item: Any?): Int = adjust(item, +1)

    /**
     * Returns a copy, so changes to it leave the counts untouched.
     */
    fun getKeys(): Set<Any?> = HashSet(counts.keys)

    /**
     * Keeps every key but sets each count back to zero.
     */
    fun reset() {
        for (key in counts.keys) {
            counts[key] = 0
        }
    }

}

/*
 * Order-keeping list helpers that build a new ArrayList and leave the source as it was.
 */
package app.extensions

// Drops items matching the predicate as well as null items.
fun <T> Iterable<T>.filterOut(predicate: (T) -> Boolean): List<T> {
    val result = ArrayList<T>()
    for (item in this) {
        if (!predicate(item) && item != null) {
            result.add(item)
        }
    }
    return result
}

fun <T> Iterable<T>.replaceWhere(predicate: (T) -> Boolean, replace: (T) -> T): List<T> {
    // Presizes to the source size when it is known, otherwise to 10; the result always has the
    // same length as the source.
    val sourceSize = if (this is Collection<*>) size else 10
    val result = ArrayList<T>(sourceSize)
    for (item in this) {
        result.add(if (predicate(item)) replace(item) else item)
    }
    return result
}

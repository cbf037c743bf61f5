/*
 * Wraps an array as a List view backed by the same array.
 */
package app.bratetix

object ArrayToList : (Array<Any?>) -> List<Any?> {
    override fun invoke(it: Array<Any?>): List<Any?> = it.asList()
}

/*
 * Returns true only for lists that have at least one element.
 */
package dk.zalroza.rema1000.widget

internal object NonEmptyListPredicate : (List<*>) -> Boolean {

    override operator fun invoke(list: List<*>): Boolean {
        return !list.isEmpty()
    }
}

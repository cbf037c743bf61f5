/*
 * Predicate that is true only when the given integer equals 1.
 */
package app.address

private object DefaultPositionCheck : Function1<Int, Boolean> {
        override operator fun invoke(p1: Int): Boolean = p1 == 1
    }

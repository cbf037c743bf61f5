/*
 * Stateless BiFunction that pairs its two inputs, shared by the Maybe zipWith helper.
 */
package app.rx

import io.reactivex.functions.BiFunction

object PairFunction : BiFunction<Any, Any, Pair<Any, Any>> {
    override fun apply(t: Any, u: Any): Pair<Any, Any> = Pair(t, u)
}

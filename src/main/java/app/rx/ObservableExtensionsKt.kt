/*
 * Zips this Maybe with another into a Pair, using the shared PairFunction cast to both element
 * types.
 */
package app.rx

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.BiFunction

@Suppress("UNCHECKED_CAST")
inline fun <T1 : Any, T2 : Any> Maybe<T1>.zipWith(
    other: MaybeSource<T2>
): Maybe<Pair<T1, T2>> {
    return this.zipWith(other, PairFunction as BiFunction<T1, T2, Pair<T1, T2>>)
}

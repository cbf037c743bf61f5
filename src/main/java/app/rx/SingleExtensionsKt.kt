/*
 * Zips this Single with another into a Pair, using the shared SinglePairFunction cast to both
 * element types.
 */
package app.rx

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction

@Suppress("UNCHECKED_CAST")
inline fun <T1 : Any, T2 : Any> Single<T1>.zipWith(
    other: SingleSource<T2>
): Single<Pair<T1, T2>> {
    return this.zipWith(other, SinglePairFunction as BiFunction<T1, T2, Pair<T1, T2>>)
}

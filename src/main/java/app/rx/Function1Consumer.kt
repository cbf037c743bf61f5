/*
 * Adapts a Kotlin one-argument lambda to an RxJava Consumer, passing each value on.
 */
package app.rx

import io.reactivex.functions.Consumer

class Function1Consumer<T : Any>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }

}

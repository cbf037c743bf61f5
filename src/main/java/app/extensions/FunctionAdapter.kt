/*
 * Lets a Kotlin lambda serve where RxJava expects a Function.
 */
package app.extensions

import io.reactivex.functions.Function

class FunctionAdapter(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(t: Any): Any? = function(t)
}

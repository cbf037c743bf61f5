/*
 * Adapts a Kotlin no-argument lambda to an RxJava Action, calling it on each run.
 */
package app.rx

import io.reactivex.functions.Action

class Function0Action(private val action: () -> Unit) : Action {

    override fun run() {
        action()
    }
}

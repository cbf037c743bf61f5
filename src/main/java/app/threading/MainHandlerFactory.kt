/*
 * Builds main-thread handlers, preferring asynchronous ones whose messages are not held back by
 * synchronization barriers. When the companion loads, it wraps one such handler in a dispatcher.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal abstract class MainHandlerFactory {
    companion object {
        @JvmField
        val dispatcher : MainThreadBase? = try {
            HandlerDispatcher(createHandler(Looper.getMainLooper(), true))
        } catch (e : Throwable) {
            null
        }

        // Async handlers come from the public factory on API 28+, otherwise from the hidden
        // (Looper, Callback, boolean) constructor, falling back to a plain handler when it is missing.
        @JvmStatic
        fun createHandler(looper : Looper, async : Boolean) : Handler { return if (async) {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                    // This reflective lookup is not wrapped in a try, so a missing method throws
                    // to the caller; for the dispatcher above, that ends in null.
                    val method = Handler::class.java.getDeclaredMethod(
                        "createAsync",
                        Looper::class.java
                    )
                    // Invoked with a null receiver because the looked-up method is static.
                    method(null, looper) as Handler
                }
                else -> {
                    val constructor = try {
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.java
                        )
                    } catch (e: NoSuchMethodException) {
                        // This return leaves createHandler directly from inside the try
                        // expression, skipping the newInstance call.
                        return Handler(looper)
                    }

                    // Passes no callback and true as the async flag.
                    constructor.newInstance(looper, null, true)
                }
            }
        } else {
            Handler(looper)
        } }

        @Volatile
        private var choreographer : Choreographer? = null
    }
}

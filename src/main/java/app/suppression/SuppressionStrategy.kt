/*
 * Looks up Throwable's addSuppressed method reflectively once, so suppression works where the
 * method exists and silently does nothing where it is absent; subclasses may override both hooks.
 */
package app.suppression

import app.random.RandomSource
import app.random.ThreadLocalRandomSource
import java.lang.reflect.Method

/**
 * Platform-dependent helpers: adding suppressed exceptions and providing the default random source.
 */
abstract class SuppressionStrategy {

    internal open fun addSuppressed(cause: Throwable, exception: Throwable) {
        @Suppress("KotlinConstantConditions")
        ReflectionMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun getStrategy(): RandomSource = ThreadLocalRandomSource()

}

private object ReflectionMethods {
    @JvmField
    val addSuppressedMethod: Method?

    @JvmField
    val getSuppressedMethod: Method?


    init {
        // getMethods returns public methods only, including inherited ones.
        val methods = Throwable::class.java.methods

        // Requires exactly one Throwable parameter, so only addSuppressed(Throwable) matches and
        // not another overload.
        val matchSuppressed: (String) -> Method? = { name ->
            methods.firstOrNull { it.name == name && it.parameterTypes.singleOrNull() == Throwable::class.java }
        }

        addSuppressedMethod = matchSuppressed("addSuppressed")
        getSuppressedMethod = methods.firstOrNull { it.name == "getSuppressed" }
    }
}

/*
 * Defines a source of raw bits and bounded ints; its companion object is itself a source,
 * delegating both calls.
 */
package app.random

import app.suppression.SuppressionFactory
import java.io.Serializable

/**
 * An abstract class that represents a source of randomness.
 * */
abstract class RandomSource {
    abstract fun nextBits(): Int
    abstract fun nextInt(bound: Int): Int

    companion object : RandomSource(), Serializable {

        /**
         * Created once with the companion and shared by every call made through it.
         */
        private val DEFAULT = SuppressionFactory.defaultRandom()

        override fun nextBits(): Int = DEFAULT.nextBits()

        override fun nextInt(bound: Int): Int = DEFAULT.nextInt(bound)
    }
}

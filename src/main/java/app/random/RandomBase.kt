package app.random

import java.util.Random

/**
 * A random source that forwards to a platform [Random].
 */
abstract class RandomBase : RandomSource() {
    abstract fun getRandom(): Random

    override fun nextBits(): Int = getRandom().nextInt()

    override fun nextInt(bound: Int): Int = getRandom().nextInt(bound)
}

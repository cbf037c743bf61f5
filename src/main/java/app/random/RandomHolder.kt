package app.random

import java.util.Random

/**
 * Gives each thread its own [Random].
 */
class RandomHolder : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}

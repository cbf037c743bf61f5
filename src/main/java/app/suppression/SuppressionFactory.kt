package app.suppression

import app.dorvara.DorvaRaStrategy
import app.random.RandomSource

/**
 * Holds the platform strategy in use.
 */
object SuppressionFactory {
    private val IMPLEMENTATIONS: SuppressionStrategy = object : DorvaRaStrategy() {}

    fun defaultRandom(): RandomSource = IMPLEMENTATIONS.getStrategy()
}

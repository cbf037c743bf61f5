/*
 * Supplies ImageLoader.Background values: one that reports no color through the interface default,
 * and one that returns a fixed hex string.
 */
package dk.zalroza.rema1000.view.image

import android.view.View

/**
 * Background factory.
 *
 */
object Backgrounds {

    val defaultBackground = ColorBackground("ffffff")

    object EmptyBackground : ImageLoader.Background

    class ColorBackground(private val hex: String) : ImageLoader.Background {
        override fun getColor(view: View): String {
            return hex
        }
    }

}

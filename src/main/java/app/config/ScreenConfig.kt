package app.config

import app.reflect.Instantiator
import app.ui.binding.Style
import java.io.Serializable

/**
 * Configuration of the screen.
 * @param rootTitle The title of the root page of the screen.
 * @param rootHeader The header of the root page of the screen.
 * @param emptyText The text shown when the screen is empty.
 * @param style A [Style] instance for the screen.
 * @param searchConfig The configuration of the search feature.
 * @param errorHandlingConfig The error handling configuration for the screen.
 * @param targetClass The class handed to the [Instantiator] by [resolveTarget],
 * if any.
 */
open class ScreenConfig(
    val rootTitle: String,
    val rootHeader: String,
    val emptyText: String,
    val style: Style,
    val searchConfig: SearchConfig,
    val errorHandlingConfig: ErrorConfig,
    private val targetClass: Class<*>?
) : Serializable {
    /**
     * Returns the created [Instantiator], or null. When targetClass is null, nothing is instantiated.
     */
    fun resolveTarget(): Instantiator? {
        // The instantiation result is returned.
        return targetClass?.let { Instantiator.create(it) }
    }

    /**
     * Left empty so callers can declare extension functions on ScreenConfig.Companion.
     */
    companion object
}

/*
 * Wraps a list of any element type in a present Optional.
 */
package dk.zalroza.rema1000.widget

import java.util.Optional

internal object OptionalWrapper : (List<*>) -> Optional<List<*>> {

    override operator fun invoke(it: List<*>): Optional<List<*>> {
        return Optional.of(it)
    }
}

/*
 * Function object that returns a new, empty HashMap on each call.
 */
package dk.zalroza.rema1000.widget

internal object HashMapFactory : () -> HashMap<*, *> {

    override operator fun invoke(): HashMap<*, *> {
        return hashMapOf<Any, Any>()
    }
}

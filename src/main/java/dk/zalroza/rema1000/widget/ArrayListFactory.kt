/*
 * Function object that returns a new, empty ArrayList on each call.
 */
package dk.zalroza.rema1000.widget

internal object ArrayListFactory : () -> ArrayList<*> {

    override operator fun invoke(): ArrayList<*> {
        return arrayListOf<Any>()
    }
}

/*
 * Forwards any Throwable it receives to handleError on the GarveVikItemList it was given.
 */
package dk.zalroza.rema1000.widget

internal class ErrorReporter(private val list: GarveVikItemList) : (Throwable) -> Unit {

    override operator fun invoke(e: Throwable) {
        list.handleError(e)
    }
}

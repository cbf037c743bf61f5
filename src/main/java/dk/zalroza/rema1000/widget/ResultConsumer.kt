package dk.zalroza.rema1000.widget

import F6.c_2

/**
 * Hands each received value to the list's setSearchDisposable.
 */
internal class ResultConsumer(private val list: GarveVikItemList) : (c_2) -> Unit {

    override operator fun invoke(c: c_2) {
        list.setSearchDisposable(c)
    }
}

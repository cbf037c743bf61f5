package app.bratetix

import dk.zalroza.rema1000.model.belbetor.BelbeTorBasketItem
import dk.zalroza.rema1000.service.response.DataResponse

/**
 * Unchecked cast that throws if data is null or not a BelbeTorBasketItem.
 */
private object ExtractBasketItem : (DataResponse<*>) -> BelbeTorBasketItem {
    override fun invoke(it: DataResponse<*>): BelbeTorBasketItem = it.data as BelbeTorBasketItem
}

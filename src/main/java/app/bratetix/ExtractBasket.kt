package app.bratetix

import dk.zalroza.rema1000.model.belbetor.BelbeTorBasket
import dk.zalroza.rema1000.service.response.DataResponse

/**
 * Unchecked cast that throws if data is null or not a BelbeTorBasket.
 */
private object ExtractBasket : (DataResponse<*>) -> BelbeTorBasket {
    override fun invoke(it: DataResponse<*>): BelbeTorBasket = it.data as BelbeTorBasket
}

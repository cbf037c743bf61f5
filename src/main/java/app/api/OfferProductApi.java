/*
 * Declares a Retrofit call that posts a string-to-string map body and emits one offer products
 * response.
 */
package app.api;

import io.reactivex.Single;

import dk.zalroza.rema1000.service.response.GetOfferProductDto;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OfferProductApi {
    @POST("/v4/rpc/get_offer_products")
    Single<GetOfferProductDto> getOfferProducts(
        @Body Map<String, String> body
    );
}

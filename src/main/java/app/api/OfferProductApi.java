package app.api;

import rx.Single;

import dk.zalroza.rema1000.service.response.GetOfferProductDto;

import java.util.Map;

import http.Body;
import http.Post;

public interface OfferProductApi {
    /**
     * The request body is a flat map of string keys to string values.
     */
    @Post("/v4/rpc/get_offer_products")
    Single<GetOfferProductDto> getOfferProducts(
        @Body Map<String, String> body
    );
}

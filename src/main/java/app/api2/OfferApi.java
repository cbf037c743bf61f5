package app.api2;

import com.elrilix.sdk.api.models.OfferV2Decodable;

import app.httpclient.ApiResponse;

import app.httpapi.HttpGet;
import app.httpapi.PathParam;

import app.coroutines.Continuation;

public interface OfferApi {

    /**
     * The offer id fills the {offerId} path segment; the response is delivered through the
     * continuation.
     */
    @HttpGet("v2/offers/{offerId}")
    Object getOffer(@PathParam("offerId") String offerId, Continuation<? super ApiResponse<OfferV2Decodable>> continuation);

}

/*
 * Declares one suspending Retrofit GET that fetches a single offer by id, with the id substituted
 * into the path.
 */
package app.api2;

import com.tjek.sdk.api.models.OfferV2Decodable;

import app.httpclient.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;

import kotlin.coroutines.Continuation;

public interface OfferApi {

    @GET("v2/offers/{offerId}")
    Object getOffer(@Path("offerId") String offerId, Continuation<? super ApiResponse<OfferV2Decodable>> continuation);

}

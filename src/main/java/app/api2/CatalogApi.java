/*
 * Declares Retrofit GET endpoints for catalogs: page image URLs, hotspots, one catalog, and a
 * filtered list. Each method takes a coroutine Continuation and returns Object, the Java shape of
 * a Kotlin suspend function, so Kotlin callers await an ApiResponse wrapping the decoded body.
 */
package app.api2;

import com.tjek.sdk.api.models.ImageUrlsV2;
import com.tjek.sdk.api.models.PublicationHotspotV2Decodable;
import com.tjek.sdk.api.models.PublicationV2Decodable;

import app.httpclient.ApiResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import kotlin.coroutines.Continuation;

public interface CatalogApi {

    @GET("v2/catalogs/{catalogId}/pages")
    Object getPages(@Path("catalogId") String catalogId, Continuation<? super ApiResponse<List<ImageUrlsV2>>> continuation);

    @GET("v2/catalogs/{catalogId}/hotspots")
    Object getHotspots(@Path("catalogId") String catalogId, Continuation<? super ApiResponse<List<PublicationHotspotV2Decodable>>> continuation);

    @GET("v2/catalogs/{catalogId}")
    Object getCatalog(@Path("catalogId") String catalogId, Continuation<? super ApiResponse<PublicationV2Decodable>> continuation);

    /**
     * Each map entry becomes one query parameter on the list request.
     */
    @GET("v2/catalogs")
    Object getCatalogs(@QueryMap Map<String,String> queryMap, Continuation<? super ApiResponse<List<PublicationV2Decodable>>> continuation);

}

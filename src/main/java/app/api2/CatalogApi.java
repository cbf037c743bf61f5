package app.api2;

import com.elrilix.sdk.api.models.ImageUrlsV2;
import com.elrilix.sdk.api.models.PublicationHotspotV2Decodable;
import com.elrilix.sdk.api.models.PublicationV2Decodable;

import app.httpclient.ApiResponse;

import java.util.List;
import java.util.Map;

import app.httpapi.HttpGet;
import app.httpapi.PathParam;
import app.httpapi.QueryMap;

import app.coroutines.Continuation;

public interface CatalogApi {

    /**
     * Pages, hotspots and the catalog itself are all addressed by the same catalog id in the path.
     */
    @HttpGet("v2/catalogs/{catalogId}/pages")
    Object getPages(@PathParam("catalogId") String catalogId, Continuation<? super ApiResponse<List<ImageUrlsV2>>> continuation);

    @HttpGet("v2/catalogs/{catalogId}/hotspots")
    Object getHotspots(@PathParam("catalogId") String catalogId, Continuation<? super ApiResponse<List<PublicationHotspotV2Decodable>>> continuation);

    @HttpGet("v2/catalogs/{catalogId}")
    Object getCatalog(@PathParam("catalogId") String catalogId, Continuation<? super ApiResponse<PublicationV2Decodable>> continuation);

    /**
     * Each map entry is sent as a query parameter; the result is a list of catalogs.
     */
    @HttpGet("v2/catalogs")
    Object getCatalogs(@QueryMap Map<String,String> queryMap, Continuation<? super ApiResponse<List<PublicationV2Decodable>>> continuation);

}

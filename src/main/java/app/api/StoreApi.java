/*
 * Declares Retrofit endpoints, each returning an RxJava Single that emits one parsed response or
 * fails, covering store listings, settings, campaigns, shopping list suggestions, newsletters,
 * per-store catalogs, barcode lookups and OAuth2 tokens.
 */
package app.api;

import io.reactivex.Single;

import dk.zalroza.rema1000.model.Campaign;
import dk.zalroza.rema1000.model.Settings;
import dk.zalroza.rema1000.model.Store;
import dk.zalroza.rema1000.model.newsletter.Newsletter;
import dk.zalroza.rema1000.model.garvevik.GarveVik;
import dk.zalroza.rema1000.model.garvevik.GarveVikBarcodeItem;
import dk.zalroza.rema1000.model.garvevik.GarveVikLastModified;
import dk.zalroza.rema1000.model.garvevik.GarveVikShoppingListSuggestion;
import dk.zalroza.rema1000.service.auth.response.Tokens;
import dk.zalroza.rema1000.service.request.oauth2.AccessTokenRequest;
import dk.zalroza.rema1000.service.request.oauth2.RefreshTokenRequest;
import dk.zalroza.rema1000.service.response.DataResponse;
import dk.zalroza.rema1000.service.response.ListResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StoreApi {
    /**
     * The fixed query string asks for up to 1000 stores in a single page.
     */
    @GET("v3/stores?per_page=1000")
    Single<ListResponse<Store>> getStores();

    @GET("v1/settings")
    Single<Settings> getSettings();

    @GET("v1/campaigns")
    Single<List<Campaign>> getCampaigns();

    @GET("v1/shoppinglistsuggestions")
    Single<List<GarveVikShoppingListSuggestion>> getShoppingListSuggestions();

    /**
     * Fetches one store's catalog with children, while getGarveVikLastModified reads the
     * modification stamp for the same store id.
     */
    @GET(value = "v1/catalog/store/{store_id}/withchildren")
    Single<GarveVik> getGarveVik(@Path("store_id") int storeId);

    @POST(value = "oauth2/token/refresh")
    Single<Tokens> refreshToken(@Body RefreshTokenRequest body);

    @GET("v3/newsletters?per_page=100")
    Single<ListResponse<Newsletter>> getNewsletters();

    @GET(value = "v1/catalog/store/{store_id}/last_modified")
    Single<GarveVikLastModified> getGarveVikLastModified(@Path("store_id") int storeId);

    /**
     * Exchanges an AccessTokenRequest for Tokens, whereas refreshToken posts a RefreshTokenRequest
     * to the refresh path.
     */
    @POST(value = "oauth2/token")
    Single<Tokens> requestToken(@Body AccessTokenRequest body);

    /**
     * The barcode fills the path segment, and storeId is a boxed Integer, so passing null makes
     * Retrofit leave out the store_id query parameter.
     */
    @GET(value = "v3/product-barcode/{barcode}")
    Single<DataResponse<GarveVikBarcodeItem>> getBarcodeItem(@Path("barcode") String barcode, @Query("store_id") Integer storeId);
}

package api;

import dk.zalroza.rema1000.model.address.implementation.DawaAddressSuggestion;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The address lookup behind RemaConfig.dawaProxyUrl: suggestions for what the user has typed so far.
 */
public interface RemaApi {

    @GET("autocomplete")
    Single<List<DawaAddressSuggestion>> autocomplete(
            @Query("q") String query,
            @Query("caretpos") int caretPosition,
            @Query("type") String type,
            @Query("side") int page,
            @Query("per_side") int perPage);
}

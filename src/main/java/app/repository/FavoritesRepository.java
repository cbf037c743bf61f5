/*
 * Loads the favorites list from ApiService and returns it as a REMOTE Result stamped with the
 * current time, with no JobList wrapping or filtering.
 */
package app.repository;

import api.ApiService;
import app.calls.ApiCallTransformers;

import io.reactivex.Maybe;

import dk.zalroza.rema1000.data.repository.reactive.CachedRepository;
import dk.zalroza.rema1000.data.repository.reactive.Repository;

import java.util.List;

public class FavoritesRepository extends CachedRepository {

    private final ApiService api;
    private final ApiCallTransformers schedulers;

    public FavoritesRepository(ApiService api, ApiCallTransformers schedulers) {
        super("rema_1000_favorites");
        this.api = api;
        this.schedulers = schedulers;
    }

    @Override
    protected Maybe createSource() {
        return api.getFavorites(1)
                .compose(schedulers.defaultSingleTransformer())
                .map(it -> toRefreshResult((List) it))
                .toMaybe();
    }

    /**
     * The timestamp is taken when the response is mapped, not when the request started.
     */
    private static Result toRefreshResult(List it) {
        return new Result(it, Repository.Source.REMOTE, System.currentTimeMillis());
    }
}

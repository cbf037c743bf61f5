package app.repository;

import app.api.ApiService;
import app.calls.ApiCallTransformers;

import B6.o_2;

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
    protected o_2 createSource() {
        // The list is cached as returned: no filtering and no JobList wrapping, just a remote
        // timestamp.
        return api.getFavorites(1)
                .f(schedulers.defaultSingleTransformer())
                .C(it -> toRefreshResult((List) it))
                .Q();
    }

    private static Result toRefreshResult(List it) {
        return new Result(it, Repository.Source.REMOTE, System.currentTimeMillis());
    }
}

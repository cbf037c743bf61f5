/*
 * Fetches a single last-modified value from StoreApi and returns it unchanged as a REMOTE Result
 * stamped with the current time.
 */
package app.repository;

import app.api.StoreApi;
import app.calls.ApiCallTransformers;

import io.reactivex.Maybe;

import dk.zalroza.rema1000.data.repository.reactive.CachedRepository;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.model.garvevik.GarveVikLastModified;

/**
 * Source for the last modified date of the virtual
 * store.
 */
public class LastModifiedRepository extends CachedRepository {

    private final StoreApi api;
    private final ApiCallTransformers schedulers;

    public LastModifiedRepository(StoreApi api, ApiCallTransformers schedulers) {
        super("last_modified_rema_1000");
        this.api = api;
        this.schedulers = schedulers;
    }

    @Override
    protected Maybe createSource() {
        // Unlike the job sources, this calls StoreApi rather than ApiService, but applies the same
        // default single transformer before mapping.
        return api.getGarveVikLastModified(1)
                .compose(schedulers.defaultSingleTransformer())
                .map(it -> toRefreshResult(it))
                .toMaybe();
    }

    private static Result toRefreshResult(GarveVikLastModified it) {
        return new Result(it, Repository.Source.REMOTE, System.currentTimeMillis());
    }
}

/*
 * Singleton whose methods forward each publication and offer request unchanged to
 * AppComponent.INSTANCE. Each call passes on the caller's Continuation, so the result comes back
 * in Kotlin coroutine style as a returned Object. searchPublicationsWithDefaults fills omitted
 * search arguments from a bit mask before calling searchPublications.
 */
package publication.api;

import catalog.AppComponent;
import catalog.LocalSearchBuilder;
import app.version.PaginatedRequest;

import com.tjek.sdk.api.models.PublicationType;

import kotlin.coroutines.Continuation;

public final class PublicationApi {
    /**
     * The only instance; the private constructor prevents others from being made outside the
     * class.
     */
    public static final PublicationApi INSTANCE = new PublicationApi();

    private PublicationApi() {
    }

    public final Object fetchPublication(String publicationId, Continuation continuation) {
        return AppComponent.INSTANCE.fetchPublication(publicationId, continuation);
    }

    public final Object fetchPublicationDetails(String publicationId, Continuation continuation) {
        return AppComponent.INSTANCE.fetchPublicationDetails(publicationId, continuation);
    }

    public final Object fetchPublicationsNear(String publicationId, double radius, double limit, Continuation continuation) {
        return AppComponent.INSTANCE.fetchPublicationsNear(publicationId, radius, limit, continuation);
    }

    public final Object fetchStoreOffers(String storeId, Double radius, Continuation continuation) {
        return AppComponent.INSTANCE.fetchStoreOffers(storeId, radius, continuation);
    }

    public final Object searchPublications(String[] filterStoreIds, String[] excludeStoreIds, LocalSearchBuilder localSearchBuilder, PublicationType[] types, PaginatedRequest paginatedRequest, Continuation continuation) {
        return AppComponent.INSTANCE.searchPublications(filterStoreIds, excludeStoreIds, localSearchBuilder, types, paginatedRequest, continuation);
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value
    public static Object searchPublicationsWithDefaults(PublicationApi publicationApi, String[] filterStoreIds, String[] excludeStoreIds, LocalSearchBuilder locationSearch, PublicationType[] types, PaginatedRequest pagination, Continuation continuation, int defaultsMask, Object obj) {
        PublicationType[] resolvedTypes;
        LocalSearchBuilder localSearchBuilder;
        // For example, mask 24 (bits 8 and 16) keeps the given store filters, exclusions and
        // location, but searches all publication types with a request built by ofCount(24).
        String[] filters = (defaultsMask & 1) != 0 ? new String[0] : filterStoreIds;
        String[] excludes = (defaultsMask & 2) != 0 ? new String[0] : excludeStoreIds;
        // Bit 4 drops the location search builder and passes null instead.
        if ((defaultsMask & 4) != 0) {
            localSearchBuilder = null;
        } else {
            localSearchBuilder = locationSearch;
        }
        if ((defaultsMask & 8) != 0) {
            resolvedTypes = PublicationType.values();
        } else {
            resolvedTypes = types;
        }
        if ((defaultsMask & 16) != 0) {
            pagination = PaginatedRequest.Companion.ofCount(24);
        }
        return publicationApi.searchPublications(filters, excludes, localSearchBuilder, resolvedTypes, pagination, continuation);
    }
}

/*
 * Declares one asynchronous address lookup whose inputs are bundled into the immutable Query
 * value; search returns a Single that emits one suggestion list.
 */
package services;

import java.util.List;

import dk.zalroza.rema1000.model.address.AddressSuggestion;
import dk.zalroza.rema1000.model.address.AddressType;
import io.reactivex.Single;

/**
 * Address search for sign-up and the profile: suggestions of one address type for typed text.
 */
public interface AddressService {

    Single<List<AddressSuggestion>> search(Query query);

    class Query {
        public final String query;
        public final int caretPosition;
        public final int page;
        public final int perPage;
        public final AddressType type;

        /**
         * Stores its arguments unchanged with no range check, so page, perPage and caretPosition
         * are taken as given, and query or type may be null.
         */
        public Query(String query, int caretPosition, int page, int perPage, AddressType type) {
            this.query = query;
            this.caretPosition = caretPosition;
            this.page = page;
            this.perPage = perPage;
            this.type = type;
        }
    }
}

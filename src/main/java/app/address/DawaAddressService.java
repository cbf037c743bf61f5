/*
 * Runs an address search through the API's autocomplete call, passing the query's text, caret
 * position, page and page size. The reply is copied into a new list of suggestions.
 */
package app.address;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import api.RemaApi;
import dk.zalroza.rema1000.model.address.AddressSuggestion;
import dk.zalroza.rema1000.model.address.implementation.DawaAddressType;
import io.reactivex.Single;
import services.AddressService;

/**
 * AddressService over the address proxy.
 */
public class DawaAddressService implements AddressService {
    private final RemaApi api;

    public DawaAddressService(RemaApi api) {
        this.api = api;
    }

    @Override
    public Single<List<AddressSuggestion>> search(Query query) {
        DawaAddressType type = DawaAddressType.fromAddressType(query.type);
        // Locale.ROOT keeps the name independent of the device language; an unmapped type sends
        // null.
        String typeName = type != null ? type.name().toLowerCase(Locale.ROOT) : null;
        return api.autocomplete(query.query, query.caretPosition, typeName, query.page, query.perPage)
                .map(list -> (List<AddressSuggestion>) new ArrayList<AddressSuggestion>(list));
    }
}

/*
 * Runs an address search in three levels: street names, then access addresses, then full
 * addresses. The addressType field sets the level sent with each request. onQueryChanged resets it
 * to street names, and onSuggestionChosen moves it one level deeper before searching again with
 * the chosen suggestion's text. A full address is returned to the caller through
 * navigateWithResult, either when it is clicked or when it is the only result after an access
 * address was picked.
 */
package account.fragment;

import app.resources.ResourceIds2;
import app.screens.SearchSuggestionsFragment;

import io.reactivex.Single;

import language.LanguageCenter;

import android.os.Bundle;

import dk.zalroza.rema1000.model.address.AddressSuggestion;
import dk.zalroza.rema1000.model.address.AddressType;

import java.util.List;

import logging.Logger;

import services.AddressService;

public class AddressSearchFragment extends HiltSupportFragment {
    AddressService addressRepository;
    LanguageCenter stringProvider;
    /**
     * Level that createSearchRequest asks for; onSuggestionChosen advances it and onQueryChanged
     * resets it.
     */
    private AddressType addressType = AddressType.STREET_NAME;
    /**
     * Set only after an access address is chosen, so the next single full-address result is taken
     * without a further tap.
     */
    private boolean addressSelectedDirectly = false;

    /**
     * Returns the list unchanged, typed as Iterable so flatMapIterable can emit its elements one
     * by one.
     */
    private static Iterable toIterable(List list) {
        return list;
    }

    private static SearchSuggestionsFragment.Suggestion toSuggestionItem(AddressSuggestion addressSuggestion) {
        // The suggestion itself is kept as the item's value, which the click and selection
        // callbacks cast back to AddressSuggestion.
        return new SearchSuggestionsFragment.Suggestion(addressSuggestion, addressSuggestion.getDisplayText1(), addressSuggestion.getDisplayText2());
    }

    private static SearchSuggestionsFragment.SearchResult toSuggestionList(List list) {
        // Wraps the mapped items in a SearchResult with the fixed arguments 1 and false.
        return new SearchSuggestionsFragment.SearchResult(list, 1, false);
    }

    /**
     * Puts the chosen suggestion under "address_suggestion" and forwards this fragment's "params"
     * bundle only when one was passed in.
     */
    private void putSuggestionArguments(AddressSuggestion addressSuggestion, Bundle bundle) {
        bundle.putSerializable("address_suggestion", addressSuggestion);
        Bundle params = getSafeArguments().getBundle("params");
        if (params != null) {
            bundle.putBundle("params", params);
        }
    }

    @Override
    protected void onSuggestionSelected(Object suggestion) {
        onSuggestionChosen((AddressSuggestion) suggestion);
    }

    @Override
    protected void onItemClicked(Object item) {
        selectAddress((AddressSuggestion) item);
    }

    @Override
    protected void handleSearchResult(SearchSuggestionsFragment.SearchQuery searchQuery, SearchSuggestionsFragment.SearchResult searchResult) {
        // A single full address found after picking an access address is taken right away
        if (this.addressSelectedDirectly && searchResult.getCount() == 1) {
            // Takes the value of the only result; it must be an AddressSuggestion, as
            // toSuggestionItem stores it.
            AddressSuggestion addressSuggestion = (AddressSuggestion) ((SearchSuggestionsFragment.Suggestion) searchResult.results.get(0)).value;
            if (addressSuggestion.getType() == AddressType.ADDRESS) {
                selectAddress(addressSuggestion);
                return;
            }
        }
        // Any result that is not taken directly clears the flag, so only the first result after an
        // access address can be taken automatically.
        this.addressSelectedDirectly = false;
        super.handleSearchResult(searchQuery, searchResult);
    }

    @Override
    public boolean isLightTheme() {
        return false;
    }

    /**
     * Example: a street suggestion sets the next search to ACCESS_ADDRESS, an access address sets
     * it to ADDRESS and arms addressSelectedDirectly, and any other non-address type falls back to
     * STREET_NAME.
     */
    protected void onSuggestionChosen(AddressSuggestion addressSuggestion) {
        if (addressSuggestion.getType() == AddressType.ADDRESS) {
            super.onSuggestionSelected(addressSuggestion);
            return;
        }
        switch (addressSuggestion.getType()) {
            case STREET_NAME:
                this.addressType = AddressType.ACCESS_ADDRESS;
                break;
            case ACCESS_ADDRESS:
                this.addressType = AddressType.ADDRESS;
                this.addressSelectedDirectly = true;
                break;
            default:
                this.addressType = AddressType.STREET_NAME;
                break;
        }
        // Searches again with the suggestion's own text and caret position at the level chosen
        // above.
        setSearchQuery(addressSuggestion.getSuggestionText(), addressSuggestion.getCaretPosition());
    }

    protected void selectAddress(AddressSuggestion addressSuggestion) {
        Logger.d("Address selected: %s", addressSuggestion);
        // The bundle is filled lazily through putSuggestionArguments when the result is delivered.
        navigateWithResult("address_suggestion", bundle -> putSuggestionArguments(addressSuggestion, bundle));
    }

    @Override
    protected SearchSuggestionsFragment.SearchConfig createSearchConfig() {
        // The initial query comes from the "search_text" argument. The title and hint are looked
        // up by key, with built-in default texts.
        return new SearchSuggestionsFragment.SearchConfig(getSafeArguments().getString("search_text"), this.stringProvider.getString(ResourceIds2.addressSearchTitleKey, ResourceIds2.addressSearchTitleDefault), this.stringProvider.getString(ResourceIds2.addressSearchHintKey, ResourceIds2.addressSearchHintDefault), false);
    }

    @Override
    protected Single createSearchRequest(SearchSuggestionsFragment.SearchQuery searchQuery) {
        // Requests up to 20 suggestions per page at the current level and maps each one to a
        // Suggestion item. toList then collects them into a SearchResult, so an empty reply gives
        // an empty result rather than no emission.
        return this.addressRepository.search(new AddressService.Query(searchQuery.query, searchQuery.caretPosition, searchQuery.page, 20, this.addressType)).toObservable()
                .flatMapIterable(list -> toIterable((List) list))
                .map(suggestion -> toSuggestionItem((AddressSuggestion) suggestion))
                .toList()
                .map(list -> toSuggestionList((List) list));
    }

    @Override
    protected void onQueryChanged(String query) {
        // Editing the text starts over at street names and disarms automatic selection before the
        // base class handles the change.
        this.addressType = AddressType.STREET_NAME;
        this.addressSelectedDirectly = false;
        super.onQueryChanged(query);
    }
}

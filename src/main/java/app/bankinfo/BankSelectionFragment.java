/*
 * Runs a bank search screen: each query goes to BankRepository.searchBanks, the returned banks
 * become Suggestion rows, and a clicked bank is passed back to the caller in a result bundle. The
 * bankRepository and languageCenter fields are written by BankSelectionInjector's setters during
 * attach, so they must be set before any search runs.
 */
package app.bankinfo;

import app.resources.ResourceIds2;

import io.reactivex.Single;

import android.os.Bundle;

import dk.zalroza.rema1000.model.payment.Bank;

import java.util.List;
import java.util.stream.Collectors;

import app.repository.BankRepository;

import language.LanguageCenter;

public class BankSelectionFragment extends ComponentSubFragment {

    BankRepository bankRepository;

    LanguageCenter languageCenter;

    @Override
    protected SearchConfig createSearchConfig() {
        // If the "initial_input" argument is absent, Bundle.getString yields null, and that null
        // becomes the first SearchConfig value.
        var label = getSafeArguments().getString("initial_input");

        return new SearchConfig(label, "", languageCenter.getText(ResourceIds2.BANK_SELECTION_TITLE, ResourceIds2.BANK_SELECTION_TITLE_DEFAULT), true);
    }

    @Override
    protected Single createSearchRequest(SearchQuery query) {
        // Each emitted bank list is mapped to suggestions and then wrapped in one SearchResult; an
        // empty list gives a result with no suggestions.
        return bankRepository.searchBanks(query.query)
                .map(BankSelectionFragment::mapBanks)
                .map(BankSelectionFragment::toSearchResult);
    }

    @Override
    protected void onItemClicked(Object item) {
        publishSelection((Bank) item);
    }

    protected void publishSelection(Bank bank) {
        // The bank is stored under "bank" in the result bundle sent with the key "bank_selection",
        // so Bank must be Serializable.
        navigateWithResult("bank_selection", bundle -> putBankArgument(bank, bundle));
    }

    private static void putBankArgument(Bank bank, Bundle bundle) {
        bundle.putSerializable("bank", bank);
    }

    private static Suggestion toBankItem(Bank bank) {
        return new Suggestion(bank, bank.getName(), null);
    }

    private static List<Suggestion> mapBanks(List<Bank> banks) {
        return banks.stream()
                .map(BankSelectionFragment::toBankItem)
                .collect(Collectors.toList());
    }

    private static SearchResult toSearchResult(List<Suggestion> suggestions) {
        return new SearchResult(suggestions, 1, false);
    }
}

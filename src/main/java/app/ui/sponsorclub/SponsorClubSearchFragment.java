/*
 * Two-step flow for joining a sponsor club by its four-digit number. The search button validates
 * the typed text and calls loadClub. A found club is stored in selectedClub, and the view switches
 * from the search group to a result group showing its name. The confirm button then calls joinClub
 * with that club's id and, on completion, pops with RESULT_OK and the club in an Intent extra. A
 * no-match error shows a localized message, other errors go to the base class, and closing sends
 * RESULT_CANCELED to the target fragment.
 */
package app.ui.sponsorclub;

import app.resources.ResourceIds2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import clicks.ViewClicks;

import dk.zalroza.rema1000.data.control.SponsorClubControl;
import dk.zalroza.rema1000.databinding.ContextSponsorClubBinding;
import dk.zalroza.rema1000.model.sponsorclub.SponsorClub;
import dk.zalroza.rema1000.service.error.VigoError;

import kotlin.Unit;

import language.LanguageCenter;

import dialog.Messenger;

import io.reactivex.disposables.Disposable;

public class SponsorClubSearchFragment extends HiltFragmentBaseCompat {

    /**
     * Only showClubResult sets this, and while it is null the confirm button does nothing.
     */
    private SponsorClub selectedClub = null;

    SponsorClubControl sponsorClubControl;
    LanguageCenter resourceProvider;

    private void loadSelectedClub() {

        if(selectedClub == null) {
            return;
        }

        disposables.add(sponsorClubControl.joinClub(selectedClub.getClubId())
                .doOnSubscribe(disposable -> showSearchProgress(disposable))
                .doFinally(() -> hideSearchProgress())
                .subscribe(() -> returnSelectedClub(),
                        e -> reportError(e)
                ));
    }

    private void onSearchClick(Unit o) {
        loadSelectedClub();
    }

    private void returnSelectedClub() {

        final Intent intent = new Intent();
        // Key "club" carries the selected SponsorClub back to the caller.
        intent.putExtra("club", selectedClub);
        setResultAndPop(Activity.RESULT_OK, intent);
    }

    private String getSearchText() {
        // Without a binding this returns an empty string, which searchClub then rejects.
        return hasBinding() ? getBinding().sponsorclubSearchField.getText().toString().trim() : "";
    }

    private void showSearchProgress(Disposable disposable) {
        refreshVisibility(true);
    }

    private void hideSearchProgress() {
        refreshVisibility(false);
    }

    private void focusSearchField() {
        if (getBinding() == null) {
            return;
        }

        notifyHostEditText(getBinding().sponsorclubSearchField);
    }


    private void showConfirmProgress(Disposable disposable) {
        refreshVisibility(true);
    }

    private void hideConfirmProgress() {
        refreshVisibility(false);
    }

    private void showClubResult(SponsorClub club) {
        selectedClub = club;
        notifyHostClose();
        getBinding().sponsorclubGroupSearch.setVisibility(View.GONE);

        getBinding().sponsorclubName.setText(club.getName());
        getBinding().sponsorclubGroupResult.setVisibility(View.VISIBLE);
    }

    private void searchClub(String searchedBranchId) {

        // Example: "0123" passes and parses to 123, "123" fails the length check, and "12a4" fails
        // at parsing; both failures show the invalid-number message when a context exists.
        final Context context = getContext();

        // Club numbers have exactly four digits
        if (searchedBranchId.length() != 4 && context != null) {
            final String message = resourceProvider.getText(ResourceIds2.invalidClubNumber, ResourceIds2.invalidClubNumberFallback);
            Messenger.from(context).create().setMessage(message).show();
            return;
        }

        // -1 is only a placeholder, since the failing parse path returns before any request.
        int branchId = -1;
        try {
            branchId = Integer.parseInt(searchedBranchId);
        } catch (NumberFormatException e) {
            if (context != null) {
                final String message = resourceProvider.getText(ResourceIds2.invalidClubNumber, ResourceIds2.invalidClubNumberFallback);
                Messenger.from(context).create().setMessage(message).show();
            }
            return;
        }

        // Both progress callbacks toggle refreshVisibility, and doFinally clears it whether the
        // lookup succeeds, fails or is disposed.
        disposables.add(sponsorClubControl.loadClub(branchId)
                .doOnSubscribe(disposable -> showConfirmProgress((Disposable) disposable))
                .doFinally(() -> hideConfirmProgress())
                .subscribe(club -> showClubResult((SponsorClub) club),
                        error -> reportError((Throwable) error)
                ));
    }

    @Override
    protected Class getContentClass() {
        return ContextSponsorClubBinding.class;
    }

    private void onCloseClicked(Unit o) {

        final String searchText = getSearchText();
        searchClub(searchText);
    }

    @Override
    public void handleError(VigoError error) {
        final Context context = getContext();
        // NoMatchingClubError gets its own message; without a context, or for any other error, the
        // base class handles it.
        if (error instanceof SponsorClubControl.NoMatchingClubError && context != null) {
            final String message = resourceProvider.getText(ResourceIds2.noMatchingClub, ResourceIds2.noMatchingClubFallback);
            Messenger.from(context).create().setMessage(message).show();
        } else {
            super.handleError(error);
        }
    }

    @Override
    public void runPendingActions() {
        super.runPendingActions();

        // Focus for the search field is handed to the host after a 100 ms delay posted on the
        // view, and focusSearchField skips it if the binding is gone.
        postDelayedOnView(() -> focusSearchField(), 100L);
    }

    @Override
    public void popToSection() {

        // The host is notified before the target receives RESULT_CANCELED and the base class pops.
        notifyHostClose();

        final Fragment targetFragment = getTargetFragment();
        if(targetFragment != null) {
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
        }

        super.popToSection();
    }

    private ContextSponsorClubBinding getBinding() {
        return (ContextSponsorClubBinding) contentBinding;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        applyEndMargin(getBinding().sponsorclubTitle);

        disposables.add(
                ViewClicks.of(getBinding().sponsorclubButtonSearch)
                        .subscribe(o -> onCloseClicked(o))
        );

        disposables.add(
                ViewClicks.of(getBinding().sponsorclubButtonConfirm)
                        .subscribe(o -> onSearchClick(o))
        );

        // Every new view starts in the search state with the result group hidden.
        getBinding().sponsorclubGroupSearch.setVisibility(View.VISIBLE);
        getBinding().sponsorclubGroupResult.setVisibility(View.GONE);
    }
}

/*
 * Confirmation screen for a sponsor club. The club passed in the arguments is shown by name. The
 * confirm button runs the control's loadClubs call under a progress indicator and pops with
 * RESULT_OK once it completes. The cancel button hands RESULT_CANCELED to the target fragment
 * before leaving. Failures go to the inherited reportError.
 */
package app.ui.sponsorclub;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import clicks.ViewClicks;

import dk.zalroza.rema1000.data.control.SponsorClubControl;
import dk.zalroza.rema1000.databinding.ContextSponsorClubCancelBinding;
import dk.zalroza.rema1000.model.sponsorclub.SponsorClub;

import kotlin.Unit;

import io.reactivex.disposables.Disposable;

public class SponsorClubCancelFragment extends HiltFragmentBase {

    /**
     * SponsorClubCancelInjector fills this during injectMembers on attach, so it is set before any
     * click can fire.
     */
    SponsorClubControl sponsorClubControl;

    private void subscribeCancel() {
       // doFinally hides the progress after completion, error or disposal, and the subscription
       // joins the inherited disposables container.
       disposables.add(sponsorClubControl.loadClubs()
                .doOnSubscribe(disposable -> showProgress(disposable))
                .doFinally(() -> hideProgress())
                .subscribe(() -> onCancelSuccess(),
                        e -> reportError(e)
                ));
    }

    private void showProgress(Disposable disposable) {
        getBinding().sponsorclubProgressView.setProgressVisible(true);
    }

    private void hideProgress() {
        getBinding().sponsorclubProgressView.setProgressVisible(false);
    }

    private void onRetryClick(Unit o) {
        subscribeCancel();
    }

    private void onCancelSuccess() {
        popWithResult(Activity.RESULT_OK);
    }

    private void onCloseClicked(Unit o) {
        popToSection();
    }


    @Override
    public void popToSection() {
        final Fragment targetFragment = getTargetFragment();
        // Only a set target fragment is told about the cancellation; the base pop runs either way.
        if(targetFragment != null) {
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
        }

        super.popToSection();
    }

    @Override
    protected Class getContentClass() {
        return ContextSponsorClubCancelBinding.class;
    }

    private ContextSponsorClubCancelBinding getBinding() {
        return (ContextSponsorClubCancelBinding) contentBinding;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        applyEndMargin(getBinding().sponsorclubTitle);

         getBinding().sponsorclubProgressView.bindLifecycle(getViewLifecycleOwner());

        disposables.add(
                ViewClicks.of(getBinding().sponsorclubButtonCancel)
                        .subscribe(o -> onCloseClicked(o))
        );

        disposables.add(
                ViewClicks.of(getBinding().sponsorclubButtonConfirm)
                        .subscribe(o -> onRetryClick(o))
        );

        // The arguments must carry a SponsorClub under arg_club; its name is read directly with no
        // null check.
        SponsorClub club = (SponsorClub) getSafeArguments().getSerializable("arg_club");
        getBinding().sponsorclubName.setText(club.getName());
    }

}

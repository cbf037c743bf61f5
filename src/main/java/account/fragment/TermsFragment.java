/*
 * Shows the user agreement and competition terms as five TermsView rows and collects acceptance.
 * Terms come from the arg_terms argument or, when that is absent, are built from the settings
 * stream. bindTerms then activates rows, wires the accept and log-out buttons, and stores the
 * Terms object that later steps read and change. Accepting either saves the terms through
 * SessionManager before returning them or returns them directly, and the result goes to the target
 * fragment and the host before popping to the section. The host must implement TermsCallback,
 * since it is cast to that type for navigation, refresh and the result.
 */
package account.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.Disposable;

import services.ReceiptService;
import services.SessionManager;
import app.hilt.fragments.WebViewFragment;
import language.LanguageCenter;
import dialog.Messenger;
import app.resources.ResourceIds2;
import app.screens.SectionFragment;
import app.util2.TermsHtmlBuilder;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.FragmentTermsAndPolicyBinding;
import dk.zalroza.rema1000.model.Settings;
import dk.zalroza.rema1000.model.Terms;
import dk.zalroza.rema1000.widget.TermsView;

import kotlin.Unit;

import com.jakewharton.rxbinding3.view.RxView;

/**
 * Screen to accept the user agreement and competition terms.
 */
public class TermsFragment extends HiltBaseFragment implements TermsView.TermsListener {
	/**
	 * Assigned by TermsFragmentFieldInjector.setTermsRepository and used to decline competition
	 * terms, save terms and log out.
	 */
	SessionManager termsRepository;
	/**
	 * Assigned by TermsFragmentFieldInjector.setSettingsRepository and read only to observe
	 * settings when no terms were passed in.
	 */
	ReceiptService settingsRepository;

	/**
	 * Order matters: index 0 is the competition row and is handled separately in bindTerms and
	 * acceptTerms, while the other four follow the user agreement.
	 */
	private TermsView[] termsViews;
	/**
	 * Null until bindTerms runs. isTrackable checks for that, and the row listeners and accept
	 * click are wired only after it is set.
	 */
	private Terms terms;

	public interface TermsCallback extends SectionFragment.SectionHost {
		/**
		 * A no-op by default, so a host overrides it only when it needs the accepted terms.
		 */
		default void onTermsResult(Terms terms){}
	}

	@Override public Analytics.Screen getScreen() {
		return Analytics.Screen.TERMS_AND_POLICY;
	}

	@Override protected Class getBindingClass() {
		return FragmentTermsAndPolicyBinding.class;
	}

	// -- TERMS LISTENER -- //

	@Override public void onTermsButtonClicked(TermsView termsView, String title, String fileName, Analytics.Screen screen) {
		// The row's file name is turned into HTML here, which the WebViewFragment transition then
		// carries as arg_content.
		String content = TermsHtmlBuilder.buildHtml(termsView.getContext(), fileName, this);
		if (host != null) {
			((TermsCallback)host).getNavigator2().createSwitchTransition(WebViewFragment.class)
					.withTheme(getComponentThemeType())
					.withString("arg_title", title)
					.withString("arg_content", content)
					.withSerializableValue("arg_screen-name", screen);
		}
	}

	@Override public void onAcceptChanged(TermsView termsView, boolean accepted) {
		updateAcceptButton();
	}

	/**
	 * Before any terms are bound, terms is null and tracking depends on the superclass alone.
	 */
	@Override public boolean isTrackable() {
		// do NOT track this screen if it is an update
		return (terms == null || !terms.isUpdate) && super.isTrackable();
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		((FragmentTermsAndPolicyBinding) binding).termsProgressView.bindLifecycle(getViewLifecycleOwner());
		((FragmentTermsAndPolicyBinding) binding).termsProgressView.setProgressVisible(true);
		addContentMarginBottomPadding(((FragmentTermsAndPolicyBinding) binding).termsScrollView);

		termsViews = new TermsView[]{((FragmentTermsAndPolicyBinding) binding).termsCompetition, ((FragmentTermsAndPolicyBinding) binding).termsPersonalDataPolicy, ((FragmentTermsAndPolicyBinding) binding).termsTrade, ((FragmentTermsAndPolicyBinding) binding).termsHouseRules, ((FragmentTermsAndPolicyBinding) binding).termsCookiePolicy};

		Terms terms = (Terms)getSafeArguments().getSerializable("arg_terms");
		// Passed-in terms skip the settings lookup. In both paths the progress view shown above
		// stays visible until bindTerms hides it.
		if (terms != null) {
			bindTerms(terms);
		} else {
			// build the terms from the currently active versions in the settings
			disposables.add(settingsRepository.observeSettings().subscribe(settings -> createTerms((Settings) settings), error -> useDefaultTerms((Throwable) error)));
		}
 	}

	/**
	 * A settings error still produces a screen: createTerms(null) binds versions of -1 and false
	 * where the settings path passes isCompetitionAgreementActive.
	 */
	private void useDefaultTerms(Throwable t) {
		createTerms(null);
	}

	private void createTerms(Settings settings) {
		Terms terms;
		if (settings != null) {
			// The first three constructor arguments are fixed; only the two versions and the
			// competition flag come from settings.
			terms = new Terms(false, false, true, settings.getCurrentUserAgreementVersion(), settings.isCompetitionAgreementActive(), settings.getCurrentCompetitionAgreementVersion());
		} else {
			terms = new Terms(false, false, true, -1, false, -1);
		}
		bindTerms(terms);
	}

	private void bindTerms(Terms terms) {
		// A settings emission can arrive after the view is destroyed; then there is nothing to
		// update and terms stays as it was.
		if (!hasBinding()) return;

		((FragmentTermsAndPolicyBinding) binding).termsProgressView.setProgressVisible(false);
	
		this.terms = terms;

		// update: replace the header and hide the back button
		if (terms.isUpdate) {
			((FragmentTermsAndPolicyBinding) binding).termsHeaderText.setText(LanguageCenter.getInstance().getString(ResourceIds2.termsUpdateHeader, ResourceIds2.termsUpdateHeaderDefault));
			// backButton comes from the base class and may be null.
			if (backButton != null) backButton.setVisibility(View.GONE);
		}

		// bind terms items
		for (int i=0; i < termsViews.length; i++) {
			TermsView termsView = termsViews[i];
			// Example: with showCompetitionTerms false and showUserAgreement true, row 0 is
			// inactive and rows 1 to 4 are active.
			boolean active = (i == 0 && terms.showCompetitionTerms) || (i != 0 && terms.showUserAgreement);
			termsView.setActive(active);
			if (active) {
				// Active rows start unaccepted each time terms are bound, and only active rows get
				// this fragment as their listener.
				termsView.setAccepted(false);
				termsView.setListener(this);
				termsView.setShowSwitch(terms.acceptRequired);
			}
		}

		// accept button only when acceptance is required
		if (terms.acceptRequired) {
			// The click stream exists only when acceptance is required; otherwise the button is
			// hidden.
			disposables.add(RxView.clicks(((FragmentTermsAndPolicyBinding) binding).termsButtonAccept).subscribe((unit) -> onAcceptClicked(unit)));
			updateAcceptButton();
		} else {
			((FragmentTermsAndPolicyBinding) binding).termsButtonAccept.setVisibility(View.GONE);
		}

		// log out button only for an updated user agreement
		if (terms.isUpdate && terms.showUserAgreement) {
			disposables.add(RxView.clicks(((FragmentTermsAndPolicyBinding) binding).termsButtonLogOut).subscribe((unit) -> onLogOutClicked(unit)));
		} else {
			((FragmentTermsAndPolicyBinding) binding).termsButtonLogOut.setVisibility(View.GONE);
		}
	}

	private void updateAcceptButton() {
		// With acceptRequired false the button is hidden, so nothing is updated.
		if (terms.acceptRequired) {
			boolean accepted = allRequiredAccepted();
			((FragmentTermsAndPolicyBinding) binding).termsButtonAccept.setInactive(!accepted);
		}
	}

	private boolean allRequiredAccepted() {
		for (TermsView termsView : termsViews) {
			// Rows whose TermsView reports no required acceptance are skipped, so this returns
			// true when no row requires acceptance.
			if (termsView.isAcceptRequired() && !termsView.isAccepted()) return false;
		}
		return true;
	}

	// --- ACCEPT ACTIONS--- //

	private void onAcceptClicked(Unit unit) {
		acceptTerms();
	}

	private void onAcceptSubscribed(Disposable d) {
		notifyHostRefresh();
	}

	private void acceptTerms() {
		if (!hasBinding()) return;
		if (allRequiredAccepted()) {
			terms.acceptUserAgreement = true;
			// Competition acceptance comes from the switch in row 0, while the user agreement
			// counts as accepted once every required row is.
			terms.acceptCompetitionTerms = termsViews[0].isAccepted();

			// The decline goes to SessionManager whenever the competition row was shown but left
			// off, whichever branch follows.
			if (terms.showCompetitionTerms && !terms.acceptCompetitionTerms) {
				termsRepository.declineCompetitionTerms(terms.competitionTermsVersion);
			}

			// For an update, a shown user agreement or accepted competition terms is saved through
			// saveTerms, and the result is returned after success. When only competition terms
			// were shown and they were declined, the result returns at once. With isUpdate false,
			// nothing is saved here.
			if (terms.isUpdate) {
				if (terms.showUserAgreement || terms.acceptCompetitionTerms) {
					if (host != null) ((TermsCallback)host).refreshHost();

					disposables.add(termsRepository.saveTerms(terms)
							.subscribe(this::returnTerms, this::reportError));
				} else {
					returnResult(terms);
				}
			} else {
				returnResult(terms);
			}
		} else {
			// Not every required row is accepted, so a message is shown when an activity is
			// available and the screen stays open.
			FragmentActivity activity = getActivity();
			if (activity != null) {
				Messenger.with(activity).text(ResourceIds2.termsRequiredTitle, ResourceIds2.termsRequiredMessage).show();
			}
		}
	}

	private void returnTerms() {
		returnResult(terms);
	}

	private void returnResult(Terms terms) {
		// The result is sent twice: to the target fragment through onActivityResult with RESULT_OK
		// and the terms under arg_terms, the key also read from the arguments, and to the host
		// through onTermsResult.
		Fragment fragment = getTargetFragment();
		if (fragment != null) {
			Intent intent = new Intent();
			intent.putExtra("arg_terms", terms);
			fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
		}
		if (host != null) ((TermsCallback)host).onTermsResult(terms);
		popToSection();
	}

	private static void hideProgress(TermsFragment termsFragment) {
		termsFragment.notifyHostBack();
	}

	// --- LOG OUT ACTIONS--- //

	private void onLogOutClicked(Unit unit) {
		logOut();
	}

	private void onLogOutComplete() {
	}

	private void logOut() {
		// notifyHostRefresh runs on subscribe and notifyHostBack when the request ends either way;
		// errors go to reportError, and onLogOutComplete has no body.
		disposables.add(termsRepository.logOut()
				.doOnSubscribe(TermsFragment.this::onAcceptSubscribed)
				.doFinally(() -> hideProgress(TermsFragment.this))
				.subscribe(TermsFragment.this::onLogOutComplete, TermsFragment.this::reportError));
	}
}

/*
 * Shows a tax-deductions report request for one year, sends it through ReportControl and then
 * switches to a sent confirmation. The year and email come from the fragment arguments and replace
 * placeholders in the title and body when the view is created. Send subscribes to
 * service.deactivate(year) and shows a spinner around the call. On success the layouts swap and a
 * screen view is logged, which getScreen reports as the requested screen because it reads the sent
 * layout's visibility. Both read-more buttons open the same configurable link.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.resources.ResourceIds2;
import app.util2.IntentLauncher;

import android.os.Bundle;
import android.view.View;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.ContextDeliveryTaxDeductionsRequestBinding;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

import kotlin.Unit;

import support.SupportLauncher;

import strings.StringProvider;

import app.session.ReportControl;

import clicks.ViewClicks;

public class TaxDeductionsFragment extends HiltDeliveryAccountBase implements SupportSection {

	/**
	 * Its deactivate(year) result drives the progress, sent-state and error steps in sendRequest.
	 */
	ReportControl service;
	SupportLauncher externalLinkOpener;
	StringProvider stringProvider;

	@Override
	public Analytics.Screen getScreen() {
		// The screen name follows which layout is visible, so one fragment is logged as two
		// screens, before and after sending.
		ContextDeliveryTaxDeductionsRequestBinding cb = (ContextDeliveryTaxDeductionsRequestBinding)contentBinding;
		return cb.taxDeductionsReportSentLayout.getVisibility() != View.VISIBLE
				? Analytics.Screen.DELIVERY_ACCOUNT_TAX_DEDUCTIONS : Analytics.Screen.DELIVERY_ACCOUNT_TAX_DEDUCTIONS_REQUESTED;
	}

	@Override
	public SupportSection.Name getSectionName() {
		return SupportSection.Name.DELIVERY_ACCOUNT;
	}

	@Override
	public boolean isNavigable() {
		return false;
	}

	@Override
	public VigoTheme.Type getComponentThemeType() {
		return VigoTheme.Type.DEFAULT;
	}

	@Override
	protected Class getContentClass() {
		return ContextDeliveryTaxDeductionsRequestBinding.class;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		applyEndMargin(((ContextDeliveryTaxDeductionsRequestBinding)contentBinding).taxDeductionsReportTitle);
		applyEndMargin(((ContextDeliveryTaxDeductionsRequestBinding)contentBinding).taxDeductionsReportSentTitle);

		// Expects arg_year to be an Integer and arg_email to be a String; the year is stored for
		// sendRequest.
		year = (Integer) getSafeArguments().getSerializable("arg_year");
		String email = (String) getSafeArguments().getSerializable("arg_email");

		// Formatted with the device locale, so the digits follow that locale's number format.
		String yearStr = String.format(Locale.getDefault(), "%d", year);
		((ContextDeliveryTaxDeductionsRequestBinding)contentBinding).taxDeductionsReportTitle
				.setText(((ContextDeliveryTaxDeductionsRequestBinding)contentBinding).taxDeductionsReportTitle.getText().toString()
						.replace("[YEAR]", yearStr));
		((ContextDeliveryTaxDeductionsRequestBinding)contentBinding).taxDeductionsReportBody
				.setText(((ContextDeliveryTaxDeductionsRequestBinding)contentBinding).taxDeductionsReportBody.getText().toString()
						.replace("[YEAR]", yearStr)
						.replace("[EMAIL]", email));

		// Each of the four click streams is kept in disposables; the two read-more buttons lead to
		// the same openReadMore.
		disposables.add(ViewClicks.clicks(((ContextDeliveryTaxDeductionsRequestBinding)contentBinding).taxDeductionsReportBtnClose)
				.subscribe((Unit click) -> onCloseClicked(click)));
		disposables.add(ViewClicks.clicks(((ContextDeliveryTaxDeductionsRequestBinding)contentBinding).taxDeductionsReportBtnSend)
				.subscribe((Unit click) -> onSendClicked(click)));
		disposables.add(ViewClicks.clicks(((ContextDeliveryTaxDeductionsRequestBinding)contentBinding).taxDeductionsReportRequestBtnReadMore)
				.subscribe((Unit click) -> onRequestReadMoreClicked(click)));
		disposables.add(ViewClicks.clicks(((ContextDeliveryTaxDeductionsRequestBinding)contentBinding).taxDeductionsReportBtnReadMore)
				.subscribe((Unit click) -> onReadMoreClicked(click)));
	}

	@SuppressWarnings("unused")
	private void onCloseClicked(Unit click) {
		popToSection();
	}

	@SuppressWarnings("unused")
	private void onSendClicked(Unit click) {
		sendRequest();
	}

	@SuppressWarnings("unused")
	private void onRequestReadMoreClicked(Unit click) {
		openReadMore();
	}

	@SuppressWarnings("unused")
	private void onReadMoreClicked(Unit click) {
		openReadMore();
	}

	// Helpers

	private void showSentState() {
		// Does nothing when contentBinding is null, for example if the request finishes with no
		// binding present.
		if (contentBinding != null) {
			ContextDeliveryTaxDeductionsRequestBinding cbody = ((ContextDeliveryTaxDeductionsRequestBinding) contentBinding);
			cbody.taxDeductionsReportRequestLayout.setVisibility(View.GONE);
			cbody.taxDeductionsReportSentLayout.setVisibility(View.VISIBLE);

			// Logged after the layout swap, so getScreen now reports the requested screen.
			logScreenView();
		}
	}

	private void sendRequest() {
		// showProgress runs on subscribe, and hideProgress runs in doFinally after success, error
		// or disposal, so the spinner is always turned off. Only success swaps to the sent layout;
		// errors go to reportError.
		disposables.add(
				service
						.deactivate(year)
						.doOnSubscribe(disposable -> showProgress(disposable))
						.doFinally(() -> hideProgress())
						.subscribe(
								() -> showSentState(),
								error -> reportError(error))
		);
	}

	private void openReadMore() {
		// The link comes from a key with a default fallback. The support launcher may handle it;
		// if not, IntentLauncher opens it with getContext.
		String url = stringProvider.getString(ResourceIds2.taxDeductionsReadMoreLinkKey, ResourceIds2.taxDeductionsReadMoreLinkDefault);
		if (!externalLinkOpener.handleLink(this, url)) {
			IntentLauncher.openWebUrl(getContext(), url);
		}
	}

	private void showProgress(Disposable disposable) {
		// The request layout goes INVISIBLE rather than GONE, so it keeps its space while the
		// spinner shows.
		if (contentBinding != null) {
			((ContextDeliveryTaxDeductionsRequestBinding) contentBinding).taxDeductionsReportRequestLayout.setVisibility(View.INVISIBLE);
			((ContextDeliveryTaxDeductionsRequestBinding) contentBinding).taxDeductionsProgressView.setProgressVisible(true);
		}
	}

	private void hideProgress() {
		// Only the spinner is hidden here; the layouts stay as sendRequest or showSentState left
		// them.
		if (contentBinding != null) {
			((ContextDeliveryTaxDeductionsRequestBinding) contentBinding).taxDeductionsProgressView.setProgressVisible(false);
		}
	}

	// Variables

	private int year;
}

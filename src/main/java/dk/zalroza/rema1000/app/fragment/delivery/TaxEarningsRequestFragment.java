/*
 * Shows a card for requesting a tax earnings report for one year, naming an e-mail address. The
 * year and the address arrive as serialized arguments and are substituted into the title and body
 * texts. Send calls taxService.activate with the stored year. While that call runs, the request
 * layout is hidden behind a progress view, and the progress is cleared however the call ends.
 * Success swaps in the sent layout and logs a screen view, while errors go to reportError. Both
 * read-more buttons open a localized URL, through the support launcher if it takes the link and
 * otherwise as a web page.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.resources.ResourceIds2;
import app.util2.IntentLauncher;

import android.os.Bundle;
import android.view.View;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.ContextDeliveryTaxEarningsRequestBinding;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import java.util.Locale;

import app.session.ReportControl;

import com.jakewharton.rxbinding3.view.RxView;

import support.SupportLauncher;

import language.LanguageCenter;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public class TaxEarningsRequestFragment
        extends HiltTaxEarningsRequestFragment
        implements SupportSection {

    ReportControl taxService;
    SupportLauncher emailSender;

    /**
     * Set from arg_year in onViewCreated and read later by requestTaxReport, so a send always
     * follows view creation.
     */
    private int year;

    @Override
    protected Class getContentClass() {
        return ContextDeliveryTaxEarningsRequestBinding.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyEndMargin(((ContextDeliveryTaxEarningsRequestBinding) contentBinding).taxEarningsReportTitle);
        applyEndMargin(((ContextDeliveryTaxEarningsRequestBinding) contentBinding).taxEarningsReportSentTitle);

        // Put the year and the e-mail address into the texts
        year = (int) getSafeArguments().getSerializable("arg_year");
        String email = (String) getSafeArguments().getSerializable("arg_email");

        // Formatted with the default locale, so the digits follow the device locale. The same
        // string fills [YEAR] in both the title and the body, and each replace swaps every
        // occurrence.
        String yearString = String.format(Locale.getDefault(), "%d", year);
        ((ContextDeliveryTaxEarningsRequestBinding) contentBinding).taxEarningsReportTitle.setText(
                ((ContextDeliveryTaxEarningsRequestBinding) contentBinding).taxEarningsReportTitle.getText()
                        .toString()
                        .replace("[YEAR]", yearString));

        ((ContextDeliveryTaxEarningsRequestBinding) contentBinding).taxEarningsReportBody.setText(
                ((ContextDeliveryTaxEarningsRequestBinding) contentBinding).taxEarningsReportBody.getText()
                        .toString()
                        .replace("[YEAR]", yearString)
                        .replace("[EMAIL]", email)
        );

        disposables.add(RxView.clicks(((ContextDeliveryTaxEarningsRequestBinding) contentBinding).taxEarningsReportBtnClose)
                .subscribe(this::onCloseClicked));
        disposables.add(RxView.clicks(((ContextDeliveryTaxEarningsRequestBinding) contentBinding).taxEarningsReportBtnSend)
                .subscribe(this::onSendClicked));
        disposables.add(RxView.clicks(((ContextDeliveryTaxEarningsRequestBinding) contentBinding).taxEarningsReportRequestBtnReadMore)
                .subscribe(this::onReadMoreRequestClicked));
        disposables.add(RxView.clicks(((ContextDeliveryTaxEarningsRequestBinding) contentBinding).taxEarningsReportBtnReadMore)
                .subscribe(this::onReadMoreClicked));
    }

    private void onCloseClicked(Unit ev) {
        popToSection();
    }

    private void onSendClicked(Unit ev) {
        requestTaxReport();
    }

    private void onReadMoreRequestClicked(Unit ev) {
        openSupportEmail();
    }

    private void onReadMoreClicked(Unit ev) {
        openSupportEmail();
    }

    /**
     * Takes the Disposable only to match doOnSubscribe's consumer. The request layout turns
     * INVISIBLE rather than GONE, so it keeps its space under the progress view.
     */
    private void showReportLoading(Disposable n) {
        if (binding != null) {
            ((ContextDeliveryTaxEarningsRequestBinding) contentBinding).taxEarningsReportRequestLayout
                    .setVisibility(View.INVISIBLE);
            ((ContextDeliveryTaxEarningsRequestBinding) contentBinding).taxEarningsProgressView.setProgressVisible(true);
        }
    }

    /**
     * Run through doFinally, so it fires after success, after an error or on disposal.
     */
    private void hideProgress() {
        if (binding != null) {
            ((ContextDeliveryTaxEarningsRequestBinding) contentBinding).taxEarningsProgressView.setProgressVisible(false);
        }
    }

    /**
     * The layouts switch before logScreenView, so getScreen already sees the sent layout visible
     * and reports the requested screen.
     */
    private void showReportSent() {
        if (binding != null) {
            ((ContextDeliveryTaxEarningsRequestBinding) contentBinding).taxEarningsReportRequestLayout
                    .setVisibility(View.GONE);
            ((ContextDeliveryTaxEarningsRequestBinding) contentBinding).taxEarningsReportSentLayout
                    .setVisibility(View.VISIBLE);
            logScreenView();
        }
    }

    private void requestTaxReport() {
        // showReportLoading runs on subscribe, showReportSent on completion and reportError on
        // failure, and then hideProgress runs in every case.
        disposables.add(taxService.activate(year)
                .doOnSubscribe(this::showReportLoading)
                .doFinally(this::hideProgress)
                .subscribe(this::showReportSent, this::reportError));
    }

    private void openSupportEmail() {
        // Looks up the localized read-more URL, passing a second resource id as the fallback.
        String url = LanguageCenter.getInstance()
                .getString(ResourceIds2.taxEarningsReadMoreUrl, ResourceIds2.taxEarningsReadMoreUrlFallback);

        // A false result means the support launcher did not take the link, so the link is opened
        // as a web URL instead.
        if (!emailSender.handleLink(this, url)) {
            IntentLauncher.openWebUrl(getContext(), url);
        }
    }

    @Override
    public Analytics.Screen getScreen() {
        // Depends on the current layout: before the report is sent this reports the tax earnings
        // screen, and after showReportSent it reports the requested screen.
        return ((ContextDeliveryTaxEarningsRequestBinding) contentBinding).taxEarningsReportSentLayout
                .getVisibility() != View.VISIBLE ?
                    Analytics.Screen.DELIVERY_ACCOUNT_TAX_EARNINGS
                : Analytics.Screen.DELIVERY_ACCOUNT_TAX_EARNINGS_REQUESTED;

    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DEFAULT;
    }

    @Override
    public boolean isNavigable() {
        return false;
    }

    @Override
    public Name getSectionName() {
        return Name.DELIVERY_ACCOUNT;
    }
}

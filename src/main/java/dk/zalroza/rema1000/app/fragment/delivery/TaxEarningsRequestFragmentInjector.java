/*
 * Two static methods each write one dependency, a ReportControl or a SupportLauncher, into a
 * TaxEarningsRequestFragment; sharing the package lets them assign its fields directly, in either
 * order.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.session.ReportControl;
import support.SupportLauncher;

import dagger.MembersInjector;

/**
 * Static setters for the package-private fields of TaxEarningsRequestFragment.
 */
public abstract class TaxEarningsRequestFragmentInjector implements MembersInjector {
    public static void injectTaxService(TaxEarningsRequestFragment instance, ReportControl taxService) {
        instance.taxService = taxService;
    }

    public static void injectEmailSender(TaxEarningsRequestFragment instance, SupportLauncher emailSender) {
        instance.emailSender = emailSender;
    }
}

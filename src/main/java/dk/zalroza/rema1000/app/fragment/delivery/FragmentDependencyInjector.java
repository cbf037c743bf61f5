/*
 * Static setters that each assign one dependency to its own field: a LanguageCenter to
 * stringProvider, a ReportControl to service and a SupportLauncher to externalLinkOpener. The
 * setters are independent, so they can be called in any order, and none of them checks its
 * argument.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import dagger.MembersInjector;

import language.LanguageCenter;

import app.session.ReportControl;

import support.SupportLauncher;

/**
 * Field setters for TaxDeductionsFragment.
 */
public abstract class FragmentDependencyInjector implements MembersInjector {
  public static void injectStringProvider(TaxDeductionsFragment instance,
      LanguageCenter stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectService(TaxDeductionsFragment instance,
      ReportControl service) {
    instance.service = service;
  }

  public static void injectExternalLinkOpener(TaxDeductionsFragment instance,
      SupportLauncher externalLinkOpener) {
    instance.externalLinkOpener = externalLinkOpener;
  }
}

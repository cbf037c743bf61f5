package dk.zalroza.rema1000.app.fragment.delivery;

import dagger.MembersInjector;

import language.LanguageCenter;

import app.session.ReportControl;

import support.SupportLauncher;

/**
 * Field setters for TaxDeductionsFragment. Method and field names differ: injectDataSource sets
 * service, and injectService sets externalLinkOpener.
 */
public abstract class FragmentDependencyInjector implements MembersInjector {
  public static void injectTranslator(TaxDeductionsFragment instance,
      LanguageCenter languageCenter) {
    instance.stringProvider = languageCenter;
  }

  public static void injectDataSource(TaxDeductionsFragment instance,
      ReportControl dataSource) {
    instance.service = dataSource;
  }

  public static void injectService(TaxDeductionsFragment instance,
      SupportLauncher supportLauncher) {
    instance.externalLinkOpener = supportLauncher;
  }
}

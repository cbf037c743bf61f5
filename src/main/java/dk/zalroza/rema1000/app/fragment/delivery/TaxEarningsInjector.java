/*
 * Declares the injection entry point that fills the dependencies of a TaxEarningsRequestFragment.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface TaxEarningsInjector {
  void injectTaxEarnings(TaxEarningsRequestFragment instance);}

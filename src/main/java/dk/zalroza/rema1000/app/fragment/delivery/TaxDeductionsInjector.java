/*
 * One-method contract taking a TaxDeductionsFragment to inject into.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface TaxDeductionsInjector {
	void inject(TaxDeductionsFragment fragment);
}

/*
 * Declares the single injection entry point that fills a DrivingBookChangeAddressFragment's
 * dependencies.
 */
package dk.zalroza.rema1000.app.fragment.drivingbook;

public interface DrivingBookChangeAddressComponent {
	void injectChangeAddress(DrivingBookChangeAddressFragment fragment);
}

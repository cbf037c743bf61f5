/*
 * Exposes two raw RxJava Observables, a primary and a secondary stream.
 */
package dk.zalroza.rema1000.analytics;

import io.reactivex.Observable;

public interface PayloadSource {

	Observable getPrimary();
	Observable getSecondary();
}

package dk.zalroza.rema1000.analytics;

import observables.ClickObservable;

/**
 * Supplies two click observables, a primary one and a secondary one.
 */
public interface PayloadSource {

	ClickObservable getPrimary();
	ClickObservable getSecondary();
}

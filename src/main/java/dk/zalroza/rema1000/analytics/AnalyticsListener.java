/*
 * Listener whose default track forwards each event to onEvent; screens arrive via onScreen.
 */
package dk.zalroza.rema1000.analytics;

public interface AnalyticsListener extends AnalyticsTracker {

	void onScreen(Analytics.ScreenTracker screenTracker);
	void onEvent(Analytics.Event event);

	@Override
	default void track(Analytics.Event event) {
		onEvent(event);
	}
}

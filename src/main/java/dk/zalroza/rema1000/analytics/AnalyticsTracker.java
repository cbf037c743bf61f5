package dk.zalroza.rema1000.analytics;

/**
 * Reports a built event.
 */
public interface AnalyticsTracker {

	void track(Analytics.Event event);
}

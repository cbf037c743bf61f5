/*
 * Declares the single injection entry point that fills a DrivingBookRouteEndFragment's
 * dependencies.
 */
package dk.zalroza.rema1000.app.fragment.drivingbook;

public interface DrivingBookRouteEndComponent {
	void injectRouteEnd(DrivingBookRouteEndFragment fragment);
}

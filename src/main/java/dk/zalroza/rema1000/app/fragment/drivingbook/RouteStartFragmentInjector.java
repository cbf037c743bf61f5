package dk.zalroza.rema1000.app.fragment.drivingbook;

// Injects the dependencies of DrivingBookRouteStartFragment.
public interface RouteStartFragmentInjector {
    /**
     * Called with the fragment whose injected fields are to be filled.
     */
    void inject(DrivingBookRouteStartFragment fragment);
}

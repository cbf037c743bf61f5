package dk.zalroza.rema1000.app.fragment.drivingbook;

/**
 * Fills the injected fields of a DrivingBookRouteSummaryFragment.
 */
public interface DrivingBookRouteSummarySubcomponent {
  /**
   * Injects the members of the given fragment
   */
  void inject(DrivingBookRouteSummaryFragment fragment);
}

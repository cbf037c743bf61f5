package dk.zalroza.rema1000.app.fragment.drivingbook;

import session.SessionManager;

import r4.b_2;

/**
 * Sets userRepository directly, so that field must stay package-visible.
 */
public abstract class DrivingBookChangeAddressFragmentInjector
    implements b_2 {
  public static void injectUserRepository(DrivingBookChangeAddressFragment instance,
      SessionManager userRepository) {
    instance.userRepository = userRepository;
  }
}

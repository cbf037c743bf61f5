/*
 * Writes a SessionManager into a DrivingBookChangeAddressFragment's package-visible userRepository
 * field through one static method, so no instance of this class is needed.
 */
package dk.zalroza.rema1000.app.fragment.drivingbook;

import services.SessionManager;

import dagger.MembersInjector;

public abstract class DrivingBookChangeAddressFragmentInjector
    implements MembersInjector {
  public static void injectUserRepository(DrivingBookChangeAddressFragment instance,
      SessionManager userRepository) {
    instance.userRepository = userRepository;
  }
}

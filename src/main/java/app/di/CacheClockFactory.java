/*
 * Returns the SignalBus from AndroidModule, which creates a fresh SignalBusImpl per call; it fails
 * with NullPointerException on null.
 */
package app.di;

import app.notifications.SignalBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CacheClockFactory implements Factory<SignalBus> {

  public static SignalBus provideCacheClock(AndroidModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCacheClock());
  }

}

/*
 * Factory whose createDefault returns a new DefaultSchedulerProvider on every call.
 */
package app.rx.schedulers;

import dagger.internal.Factory;

public abstract class SchedulerProviders implements Factory {

  public static DefaultSchedulerProvider createDefault() {
    return new DefaultSchedulerProvider();
  }
}

package app.rx.schedulers;

import factories.SchedulerProviderFactory;

public abstract class SchedulerProviders implements SchedulerProviderFactory {

  public static DefaultSchedulerProvider createDefault() {
    // Returns a new instance on every call; nothing is cached.
    return new DefaultSchedulerProvider();
  }
}

package app.rx.schedulers;

import reactive.TaskScheduler;

import app.dispatch3.Dispatchers;

import mainthread.MainThreadScheduler;

public class DefaultSchedulerProvider implements SchedulerProvider {

  /**
   * Package-private, so code outside this package obtains instances through
   * SchedulerProviders.createDefault.
   */
  DefaultSchedulerProvider() {

  }

  @Override
  public TaskScheduler computation() {
    return Dispatchers.computation();
  }

  @Override
  public TaskScheduler mainThread() {
    return MainThreadScheduler.get();
  }

  @Override
  public TaskScheduler io() {
    return Dispatchers.io();
  }

  @Override
  public TaskScheduler single() {
    return Dispatchers.single();
  }

}

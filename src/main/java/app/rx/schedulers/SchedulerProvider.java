package app.rx.schedulers;

import reactive.TaskScheduler;

/**
 * Callers take schedulers through this interface instead of calling Dispatchers directly.
 */
public interface SchedulerProvider {

  TaskScheduler computation();

  TaskScheduler mainThread();

  TaskScheduler io();

  TaskScheduler single();

}

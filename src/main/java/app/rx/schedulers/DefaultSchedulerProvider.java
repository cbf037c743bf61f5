/*
 * Supplies the standard RxJava schedulers and the Android main-thread scheduler. Its constructor
 * is package-private, so code outside the package obtains an instance through
 * SchedulerProviders.createDefault.
 */
package app.rx.schedulers;

import io.reactivex.Scheduler;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DefaultSchedulerProvider implements SchedulerProvider {

  DefaultSchedulerProvider() {

  }

  @Override
  public Scheduler computation() {
    return Schedulers.computation();
  }

  @Override
  public Scheduler mainThread() {
    return AndroidSchedulers.mainThread();
  }

  @Override
  public Scheduler io() {
    return Schedulers.io();
  }

  @Override
  public Scheduler single() {
    return Schedulers.single();
  }

}

/*
 * Abstracts scheduler choice; main() only forwards to mainThread(), so implementers supply just
 * mainThread().
 */
package app.rx.schedulers;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

  Scheduler computation();

  Scheduler mainThread();

  default Scheduler main() {
    return mainThread();
  }

  Scheduler io();

  Scheduler single();

}

/*
 * Shared state for blocking observers: value and error lists, counters, a worker thread and a
 * completion latch. Subclasses must implement dispose and isDisposed.
 */
package app.rx.observers;

import io.reactivex.internal.util.VolatileSizeArrayList;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public abstract class BlockingObserverBase implements Disposable {

  protected final List<Throwable> errors = new VolatileSizeArrayList();

  protected final List<Object> values = new VolatileSizeArrayList();

  protected long requested;

  protected boolean done;

  protected Thread worker;

  protected int wip;

  protected int missed;

  /**
   * With a count of one, a single countDown releases every thread waiting on completion.
   */
  protected final CountDownLatch completionLatch = new CountDownLatch(1);

}

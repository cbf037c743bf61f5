package app.rx.observers;

import support.ExpandableList;

import disposables.DisposableResource;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public abstract class BlockingObserverBase implements DisposableResource {

  protected final List<Throwable> errors = new ExpandableList();

  protected final List<Object> values = new ExpandableList();

  /**
   * These counters and flags are plain fields; subclasses must guard cross-thread access
   * themselves.
   */
  protected long requested;

  protected boolean done;

  protected Thread worker;

  protected int wip;

  protected int missed;

  /**
   * Starts at one, so a single countDown releases every waiting thread.
   */
  protected final CountDownLatch completionLatch = new CountDownLatch(1);

}

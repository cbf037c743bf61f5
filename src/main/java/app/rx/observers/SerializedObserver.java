/*
 * Wraps an Observer so that notifications from several threads reach it one at a time and in
 * order. A caller that finds another thread emitting buffers its notification in queue, and the
 * emitting thread drains that queue in drainLoop after its own delivery. The emitting flag and the
 * queue are touched only under the instance lock, while done is volatile so late calls can return
 * without locking.
 */
package app.rx.observers;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import io.reactivex.internal.util.NotificationLite;

import io.reactivex.plugins.RxJavaPlugins;

public final class SerializedObserver implements Observer, Disposable {

  final Observer downstream;

  final boolean delayError;

  Disposable upstream;

  boolean emitting;

  AppendOnlyLinkedArrayList queue;

  volatile boolean done;

  public SerializedObserver(Observer downstream) {
    this(downstream, false);
  }

  public SerializedObserver(Observer downstream, boolean delayError) {
    this.downstream = downstream;
    this.delayError = delayError;
  }

  // Replays queued notifications to downstream until the queue is empty.
  void drainLoop() {
    for (;;) {
      AppendOnlyLinkedArrayList buffer;
      synchronized (this) {
        buffer = queue;
        if (buffer == null) {
          emitting = false;
          return;
        }
        queue = null;
      }

      if (buffer.accept(downstream)) {
        return;
      }
    }
  }

  @Override
  public void dispose() {
    upstream.dispose();
  }

  @Override
  public void onComplete() {
    if (done) {
      return;
    }
    synchronized (this) {
      if (done) {
        return;
      }
      // Another thread is delivering, so the completion is queued for that thread's drain loop
      // instead of being sent here.
      if (emitting) {
        AppendOnlyLinkedArrayList buffer = queue;
        if (buffer == null) {
          buffer = new AppendOnlyLinkedArrayList(4);
          queue = buffer;
        }
        buffer.add(NotificationLite.complete());
        return;
      }
      done = true;
      emitting = true;
    }

    downstream.onComplete();

  }

  @Override
  public void onError(Throwable t) {
    if (done) {
      RxJavaPlugins.onError(t);
      return;
    }
    boolean reportError;
    synchronized (this) {
      if (done) {
        reportError = true;
      } else {
        done = true;
        if (emitting) {
          reportError = false;
          AppendOnlyLinkedArrayList buffer = queue;
          if (buffer == null) {
            buffer = new AppendOnlyLinkedArrayList(4);
            queue = buffer;
          }
          Object err = NotificationLite.error(t);
          // With delayError the error goes after the buffered values. Otherwise setFirst places it
          // in the queue's first slot, so it is drained ahead of them.
          if (delayError) {
            buffer.add(err);
          }
          else {
            buffer.setFirst(err);
          }
          return;
        }
        reportError = false;
        emitting = true;
      }
    }

    if (reportError) {
      RxJavaPlugins.onError(t);
      return;
    }

    downstream.onError(t);

  }

  @Override
  public void onNext(Object t) {
    if (done) {
      return;
    }
    // A null value disposes the upstream and is reported downstream as a NullPointerException
    // through onError.
    if (t == null) {
      upstream.dispose();
      onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
      return;
    }
    synchronized (this) {
      if (done) {
        return;
      }
      if (emitting) {
        AppendOnlyLinkedArrayList buffer = queue;
        if (buffer == null) {
          buffer = new AppendOnlyLinkedArrayList(4);
          queue = buffer;
        }
        buffer.add(NotificationLite.next(t));
        return;
      }
      emitting = true;
    }

    downstream.onNext(t);

    // Example: thread A delivers v1 while thread B queues v2. A's drainLoop then delivers v2,
    // finds the queue empty and clears emitting.
    drainLoop();
  }

  @Override
  public void onSubscribe(Disposable s) {
    // validate rejects a second subscription, so only the first upstream is kept, and the
    // downstream receives this wrapper as its Disposable.
    if (DisposableHelper.validate(upstream, s)) {
      this.upstream = s;

      downstream.onSubscribe(this);
    }
  }

  @Override
  public boolean isDisposed() {
    return upstream.isDisposed();
  }
}

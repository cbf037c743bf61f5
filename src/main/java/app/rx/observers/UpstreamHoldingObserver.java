package app.rx.observers;

import io.reactivex.Observer;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Observer that keeps its upstream, set once via
 * {@link UpstreamHoldingObserver#onSubscribe(DisposableResource)}, and can dispose it.
 */
public abstract class UpstreamHoldingObserver implements Observer, Disposable {

  /**
   * The upstream, set once.
   */
  final AtomicReference<Disposable> upstream = new AtomicReference<>();

  /**
   * Disposes the upstream.
   */
  @Override
  public final void dispose() {
    DisposableHelper.dispose(upstream);
  }

  /**
   * Tells if the upstream has been disposed.
   *
   * @return {@code true} if the upstream is disposed
   */
  @Override
  public final boolean isDisposed() {
    // True only once dispose has swapped in the DISPOSED marker.
    return upstream.get() == DisposableHelper.DISPOSED;
  }

  @Override
  public final void onSubscribe(Disposable disposable) {
    // onStart runs only when this call stored the upstream; a later onSubscribe leaves the first
    // upstream and skips onStart.
    if (EndConsumerHelper.setOnce(upstream, disposable, getClass())) {
      onStart();
    }
  }

  /**
   * Called when {@link UpstreamHoldingObserver#onSubscribe(DisposableResource)} successfully set the
   * upstream.
   */
  protected void onStart() {}
}

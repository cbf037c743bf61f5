package app.rx.observers;

import reactive.Observer2;

import disposal.DisposeHelper;

import disposables.DisposableResource;

import support.OnceHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Observer that keeps its upstream, set once via
 * {@link UpstreamHoldingObserver#onSubscribe(DisposableResource)}, and can dispose it.
 */
public abstract class UpstreamHoldingObserver implements Observer2, DisposableResource {

  /**
   * The upstream, set once.
   */
  final AtomicReference<DisposableResource> upstream = new AtomicReference<>();

  /**
   * Disposes the upstream.
   */
  @Override
  public final void dispose() {
    DisposeHelper.dispose(upstream);
  }

  /**
   * Tells if the upstream has been disposed.
   *
   * @return {@code true} if the upstream is disposed
   */
  @Override
  public final boolean isDisposed() {
    // True only once dispose has swapped in the DISPOSED marker.
    return upstream.get() == DisposeHelper.DISPOSED;
  }

  @Override
  public final void onSubscribe(DisposableResource disposable) {
    // onStart runs only when this call stored the upstream; a later onSubscribe leaves the first
    // upstream and skips onStart.
    if (OnceHelper.setOnce(upstream, disposable, getClass())) {
      onStart();
    }
  }

  /**
   * Called when {@link UpstreamHoldingObserver#onSubscribe(DisposableResource)} successfully set the
   * upstream.
   */
  protected void onStart() {}
}

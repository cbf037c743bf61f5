package dk.zalroza.rema1000.app.fragment.delivery;

import io.reactivex.disposables.Disposable;

/**
 * Injection entry point that takes a Disposable instance.
 */
public interface ConnectErrorComponent {
  void inject(Disposable subscription);
}

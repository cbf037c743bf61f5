package app.barcode;

import T0.j_2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.gms.pending.PendingResultsProvider;

import java.io.Closeable;

public interface BarcodeScanner extends Closeable, LifecycleObserver, PendingResultsProvider {
    j_2 getScanner(n2.a_2 image);

    /**
     * Bound to ON_DESTROY, so a lifecycle owner that observes this scanner closes it
     * automatically.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}

/*
 * Contract for a closeable barcode scanner that yields a Task for an InputImage; close is tagged
 * for ON_DESTROY, so an observed Lifecycle closes it when destroyed.
 */
package app.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.gms.pending.PendingResultsProvider;

import java.io.Closeable;

public interface BarcodeScanner extends Closeable, LifecycleObserver, PendingResultsProvider {
    Task getScanner(InputImage image);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}

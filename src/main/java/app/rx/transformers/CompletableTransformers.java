package app.rx.transformers;

import app.rx.schedulers.SchedulerProvider;

import io.reactivex.CompletableTransformer;

/**
 * Work on the io scheduler, results on the main thread.
 */
public final class CompletableTransformers {

    private CompletableTransformers() {
    }

    public static CompletableTransformer applySchedulers(SchedulerProvider schedulers) {
        return upstream -> upstream.subscribeOn(schedulers.io()).observeOn(schedulers.mainThread());
    }
}

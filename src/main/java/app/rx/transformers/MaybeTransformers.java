package app.rx.transformers;

import app.rx.schedulers.SchedulerProvider;

import io.reactivex.MaybeTransformer;

/**
 * Work on the io scheduler, results on the main thread.
 */
public final class MaybeTransformers {

    private MaybeTransformers() {
    }

    public static <T> MaybeTransformer<T, T> applySchedulers(SchedulerProvider schedulers) {
        return upstream -> upstream.subscribeOn(schedulers.io()).observeOn(schedulers.mainThread());
    }
}

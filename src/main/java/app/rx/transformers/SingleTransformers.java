package app.rx.transformers;

import app.rx.schedulers.SchedulerProvider;

import io.reactivex.SingleTransformer;

/**
 * Work on the io scheduler, results on the main thread.
 */
public final class SingleTransformers {

    private SingleTransformers() {
    }

    public static <T> SingleTransformer<T, T> applySchedulers(SchedulerProvider schedulers) {
        return upstream -> upstream.subscribeOn(schedulers.io()).observeOn(schedulers.mainThread());
    }
}

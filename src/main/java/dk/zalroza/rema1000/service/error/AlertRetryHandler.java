/*
 * Turns each upstream error into a user prompt or a failure. An error that may be retried opens a
 * retryable Messenger dialog, where retry re-emits the error and cancel fails the stream, while
 * any other error fails at once. The Function shape matches RxJava's retryWhen, where an emitted
 * item resubscribes upstream.
 */
package dk.zalroza.rema1000.service.error;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import io.reactivex.functions.Function;

import android.content.Context;

import androidx.annotation.NonNull;

import org.reactivestreams.Publisher;

import dialog.Messenger;

/**
 * Catch errors in the stream and display a modal message asking the user if the call should be
 * retried.
 */
public class AlertRetryHandler implements Function<Flowable<Throwable>, Publisher<?>> {

    private final Context mContext;


    private AlertRetryHandler(@NonNull Context context) {
        mContext = context;
    }


    /**
     * A null context yields NO_OP, which hands back the error stream unchanged and shows no
     * dialog.
     */
    public static Function<Flowable<Throwable>, Publisher<?>> create(Context context) {
        return context != null ? new AlertRetryHandler(context) : NO_OP;
    }


    private static final Function<Flowable<Throwable>, Publisher<?>> NO_OP = p -> p;

    public Publisher<?> apply(final Flowable<Throwable> errorPublisher) {
        return errorPublisher.flatMap(e -> Flowable.create(emitter -> {

            // Throwables that are not VigoError are always offered a retry, while a VigoError is
            // offered one only when allowRetry() agrees. For example, an ApiError with status 503
            // qualifies and one with 404 does not.
            if (!(e instanceof VigoError) || ((VigoError)e).allowRetry()) {
                Messenger.with(mContext)
                    .error(e)
                    .retryable()
                    .onRetry(mr -> emitter.onNext(e))
                    .onCancel(mr -> {
                        // The error is marked as handled before it is re-raised, so the dialog
                        // shown here counts as the user-facing handling.
                        if (e instanceof VigoError) {
                            ((VigoError)e).markAsHandled();
                        }

                        emitter.onError(e);
                    });
            } else {
                emitter.onError(e);
            }
        }, BackpressureStrategy.LATEST));
    }
}

/*
 * Lets separate callbacks receive a Flowable's subscription, items, error and completion, while
 * the object itself serves as the Subscription and Disposable handed to the onSubscribe consumer.
 * The upstream subscription sits in the inherited AtomicReference; a terminal signal or cancel
 * replaces it with the CANCELLED marker, after which items are dropped and errors go to
 * RxJavaPlugins. A callback that throws has fatal errors rethrown, and any other failure becomes
 * an error signal.
 */
package subscribers;

import io.reactivex.FlowableSubscriber;

import io.reactivex.functions.Consumer;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import org.reactivestreams.Subscription;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

// A ConsumerSubscriber hands each signal to a callback and can be disposed.
public final class ConsumerSubscriber
extends AtomicReference<Subscription>
implements FlowableSubscriber<Object>, Subscription, io.reactivex.disposables.Disposable {

  final Consumer<? super Object> onNextConsumer;
  final Consumer<? super Throwable> onErrorConsumer;
  final io.reactivex.functions.Action onCompleteAction;
  final Consumer<? super Subscription> onSubscribeConsumer;

  public ConsumerSubscriber(Consumer<? super Object> onNext,
                            Consumer<? super Throwable> onError,
                            io.reactivex.functions.Action onComplete,
                            Consumer<? super Subscription> onSubscribe) {
    this.onNextConsumer = onNext;
    this.onErrorConsumer = onError;
    this.onCompleteAction = onComplete;
    this.onSubscribeConsumer = onSubscribe;
  }

  @Override
  public void onSubscribe(Subscription s) {
    // setOnce admits only the first subscription; the consumer gets this, not the raw upstream, so
    // its requests pass through request below.
    if (SubscriptionHelper.setOnce(this, s)) {
      try {
        onSubscribeConsumer.accept(this);
      } catch (Throwable ex) {
        io.reactivex.exceptions.Exceptions.throwIfFatal(ex);
        // The reference still holds s, not the marker, so the onError that follows still reaches
        // onErrorConsumer.
        s.cancel();
        onError(ex);
      }
    }
  }

  @Override
  public void cancel() {
    SubscriptionHelper.cancel(this);
  }

  @Override
  public void dispose() {
    cancel();
  }

  @Override
  public void onNext(Object t) {
    if (!isDisposed()) {
      try {
        onNextConsumer.accept(t);
      } catch (Throwable e) {
        io.reactivex.exceptions.Exceptions.throwIfFatal(e);
        get().cancel();
        // get().cancel() stops the upstream without replacing the stored reference, so onError
        // still delivers this failure.
        onError(e);
      }
    }
  }

  @Override
  public boolean isDisposed() {
    return get() == SubscriptionHelper.CANCELLED;
  }

  @Override
  public void request(long n) {
    get().request(n);
  }

  @Override
  public void onComplete() {
    if(get() != SubscriptionHelper.CANCELLED) {
      // Marked terminated before the action runs, so a repeated onComplete is ignored and a later
      // onError goes only to RxJavaPlugins.
      lazySet(SubscriptionHelper.CANCELLED);
      try {
        onCompleteAction.run();
      } catch (Throwable e) {
        io.reactivex.exceptions.Exceptions.throwIfFatal(e);
        io.reactivex.plugins.RxJavaPlugins.onError(e);
      }
    }
  }

  @Override
  public void onError(Throwable t) {
    if(get() != SubscriptionHelper.CANCELLED) {
      lazySet(SubscriptionHelper.CANCELLED);

      try {
        onErrorConsumer.accept(t);
      } catch (Throwable ex) {
        io.reactivex.exceptions.Exceptions.throwIfFatal(ex);
        // The original error and the handler's failure are reported together.
        io.reactivex.plugins.RxJavaPlugins.onError(new CompositeException(t, ex));
      }
    } else {
      io.reactivex.plugins.RxJavaPlugins.onError(t);
    }
  }
}

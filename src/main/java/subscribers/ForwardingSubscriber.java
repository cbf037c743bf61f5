/*
 * Stands between an upstream publisher and a downstream subscriber, handing itself to the
 * downstream as its Subscription. The inherited AtomicInteger and errors serve as HalfSerializer's
 * work counter and error holder, so onNext never overlaps a terminal signal and the downstream
 * sees at most one terminal event. A second onSubscribe or a non-positive request is turned into
 * an error.
 */
package subscribers;

import io.reactivex.FlowableSubscriber;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import io.reactivex.internal.util.HalfSerializer;

import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

// A ForwardingSubscriber is a Subscriber that forwards items to a downstream Subscriber.
public class ForwardingSubscriber
extends AtomicInteger
implements FlowableSubscriber<Object>, Subscription {

  final org.reactivestreams.Subscriber<? super Object> downstream;
  final io.reactivex.internal.util.AtomicThrowable errors;
  final AtomicLong requested;
  final AtomicReference<Subscription> subscription;
  final AtomicBoolean subscribed;

  /**
   * Set before a terminal signal is forwarded; once true, cancel leaves the upstream alone.
   */
  volatile boolean done;

  public ForwardingSubscriber(org.reactivestreams.Subscriber<? super Object> downstream) {
    this.downstream = downstream;
    this.errors = new io.reactivex.internal.util.AtomicThrowable();
    this.requested = new AtomicLong();
    this.subscription = new AtomicReference<>();
    this.subscribed = new AtomicBoolean();
  }

  @Override
  public void onSubscribe(Subscription s) {
    if (subscribed.compareAndSet(false, true)) {
      // Downstream gets this before the upstream is attached; requests it makes meanwhile build up
      // in requested and deferredSetOnce replays them onto s.
      downstream.onSubscribe(this);
      SubscriptionHelper.deferredSetOnce(subscription, requested, s);
    } else {
      s.cancel();
      cancel();
      onError(new IllegalStateException("\u00a72.12 violated: onSubscribe must be called at most once"));
    }
  }

  @Override
  public void cancel() {
    if(!done) {
      SubscriptionHelper.cancel(subscription);
    }
  }

  @Override
  public void onNext(Object t) {
    HalfSerializer.onNext(downstream, t, this, errors);
  }

  @Override
  public void request(long n) {
    if (n <= 0) {
      // Example: request(0) cancels the upstream and sends IllegalArgumentException downstream
      // instead of requesting.
      cancel();
      onError(new IllegalArgumentException(
              "\u00a73.9 violated: positive request amount required but it was " + n)
      );
    } else {
      SubscriptionHelper.deferredRequest(subscription, requested, n);
    }
  }

  @Override
  public void onComplete() {
    done = true;
    HalfSerializer.onComplete(downstream, this, errors);
  }

  @Override
  public void onError(Throwable t) {
    done = true;
    HalfSerializer.onError(downstream, t, this, errors);
  }
}

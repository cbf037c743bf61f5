package subscribers;

import B6.n_2;

import V6.g;

import W6.i_2;

import e8.c_2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

// A ForwardingSubscriber is a Subscriber that forwards items to a downstream Subscriber.
public class ForwardingSubscriber
extends AtomicInteger
implements n_2<Object>, c_2 {

  final e8.b_2<? super Object> downstream;
  final W6.c_2 errors;
  final AtomicLong requested;
  final AtomicReference<c_2> subscription;
  final AtomicBoolean subscribed;

  /**
   * This is set before the terminal call, and once it is true, cancel leaves the subscription
   * alone.
   */
  volatile boolean done;

  public ForwardingSubscriber(e8.b_2<? super Object> downstream) {
    this.downstream = downstream;
    this.errors = new W6.c_2();
    this.requested = new AtomicLong();
    this.subscription = new AtomicReference<>();
    this.subscribed = new AtomicBoolean();
  }

  @Override
  public void b(c_2 s) {
    // Only the first s is accepted; a later one is cancelled, and this subscriber fails with an
    // IllegalStateException.
    if (subscribed.compareAndSet(false, true)) {
      downstream.b(this);
      g.f(subscription, requested, s);
    } else {
      s.cancel();
      cancel();
      onError(new IllegalStateException("\u00a72.12 violated: onSubscribe must be called at most once"));
    }
  }

  @Override
  public void cancel() {
    if(!done) {
      g.a(subscription);
    }
  }

  @Override
  public void i(Object t) {
    i_2.f(downstream, t, this, errors);
  }

  @Override
  public void n(long n) {
    // A zero or negative amount cancels the subscription and fails downstream instead of adding to
    // requested.
    if (n <= 0) {
      cancel();
      onError(new IllegalArgumentException(
              "\u00a73.9 violated: positive request amount required but it was " + n)
      );
    } else {
      g.d(subscription, requested, n);
    }
  }

  @Override
  public void onComplete() {
    done = true;
    i_2.b(downstream, this, errors);
  }

  @Override
  public void onError(Throwable t) {
    done = true;
    i_2.d(downstream, t, this, errors);
  }
}

package subscribers;

import B6.n_2;

import H6.f_2;

import V6.g;

import e8.c_2;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

// A ConsumerSubscriber hands each signal to a callback and can be disposed.
public final class ConsumerSubscriber
extends AtomicReference<c_2>
implements n_2<Object>, c_2, F6.c_2 {

  final f_2<? super Object> onNextConsumer;
  final f_2<? super Throwable> onErrorConsumer;
  final H6.a_2 onCompleteAction;
  final f_2<? super c_2> onSubscribeConsumer;

  public ConsumerSubscriber(f_2<? super Object> onNext,
                            f_2<? super Throwable> onError,
                            H6.a_2 onComplete,
                            f_2<? super c_2> onSubscribe) {
    this.onNextConsumer = onNext;
    this.onErrorConsumer = onError;
    this.onCompleteAction = onComplete;
    this.onSubscribeConsumer = onSubscribe;
  }

  @Override
  public void b(c_2 s) {
    if (g.k(this, s)) {
      try {
        onSubscribeConsumer.accept(this);
      } catch (Throwable ex) {
        G6.a_2.b(ex);
        // When the subscribe callback throws, s is cancelled before onError, so no items follow
        // the error.
        s.cancel();
        onError(ex);
      }
    }
  }

  @Override
  public void cancel() {
    g.a(this);
  }

  @Override
  public void dispose() {
    cancel();
  }

  @Override
  public void i(Object t) {
    // Items that arrive after dispose are dropped.
    if (!isDisposed()) {
      try {
        onNextConsumer.accept(t);
      } catch (Throwable e) {
        // When onNextConsumer throws, the current upstream is cancelled and the error goes to
        // onError.
        G6.a_2.b(e);
        get().cancel();
        onError(e);
      }
    }
  }

  @Override
  public boolean isDisposed() {
    return get() == g.CANCELLED;
  }

  @Override
  public void n(long n) {
    get().n(n);
  }

  @Override
  public void onComplete() {
    if(get() != g.CANCELLED) {
      // The state is marked CANCELLED before the action runs, so isDisposed is already true inside
      // it and a later terminal signal skips the consumers.
      lazySet(g.CANCELLED);
      try {
        onCompleteAction.run();
      } catch (Throwable e) {
        G6.a_2.b(e);
        Y6.a_2.r(e);
      }
    }
  }

  @Override
  public void onError(Throwable t) {
    // A second terminal signal, or one after dispose, skips onErrorConsumer and goes to Y6.a_2.r.
    if(get() != g.CANCELLED) {
      lazySet(g.CANCELLED);

      try {
        onErrorConsumer.accept(t);
      } catch (Throwable ex) {
        G6.a_2.b(ex);
        // The original error and the consumer's failure are kept together in one
        // CompositeException.
        Y6.a_2.r(new CompositeException(t, ex));
      }
    } else {
      Y6.a_2.r(t);
    }
  }
}

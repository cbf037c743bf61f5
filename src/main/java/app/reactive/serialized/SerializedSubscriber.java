/*
 * Makes the onNext, onError and onComplete calls that reach a wrapped Subscriber happen one at a
 * time, even when producers call from several threads. A caller that finds another emission in
 * progress queues its signal instead of calling downstream. The thread that owns emission replays
 * that queue in drain after its own call. The emitting flag and queue are guarded by the instance
 * lock, while done is volatile so late signals can be dropped before locking. Downstream receives
 * this object as its Subscription.
 */
package app.reactive.serialized;

import io.reactivex.FlowableSubscriber;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;

import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Serializes access to the {@link Subscriber#onNext(Object)}, {@link Subscriber#onError(Throwable)} and
 * {@link Subscriber#onComplete()} methods of a {@code Subscriber}.
 *
 * @param <T> the value type
 */
public final class SerializedSubscriber<T> implements FlowableSubscriber<T>, Subscription
{

    final Subscriber<T> downstream;
    final boolean delayError;

    /**
     * Set once in onSubscribe; request, cancel and the null branch of onNext assume that has
     * already happened.
     */
    Subscription upstream;

    boolean emitting;
    AppendOnlyLinkedArrayList<Object> queue;

    volatile boolean done;

    public SerializedSubscriber(Subscriber<T> downstream)
    {
        this(downstream, false);
    }

    public SerializedSubscriber(Subscriber<T> downstream, boolean delayError)
    {
        this.downstream = downstream;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(Subscription s)
    {
        if (SubscriptionHelper.validate(this.upstream, s))
        {
            this.upstream = s;

            this.downstream.onSubscribe(this);
        }
    }

    // Replays queued notifications until the queue is empty or a terminal event was delivered.
    void drain()
    {
        for (; ; )
        {
            AppendOnlyLinkedArrayList<Object> localQueue;

            synchronized (this)
            {
                // Takes the whole pending batch and clears the field under the lock, so signals
                // added during replay go into a new queue for the next pass.
                localQueue = this.queue;

                if (localQueue == null)
                {
                    // Ownership is released inside the same lock that saw an empty queue, so the
                    // next arriving signal finds emitting false and delivers itself.
                    this.emitting = false;

                    return;
                }
                this.queue = null;
            }

            // accept returns true once a terminal notification has been delivered, which ends
            // drain without clearing emitting.
            if (localQueue.accept(this.downstream))
            {
                return;
            }
        }
    }

    @Override
    public void onNext(T t)
    {
        if (this.done)
        {
            return;
        }
        if (t == null)
        {
            this.upstream.cancel();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        synchronized (this)
        {
            // Checked again under the lock because another thread may have set done between the
            // unlocked read and taking the lock.
            if (this.done)
            {
                return;
            }
            if (this.emitting)
            {
                AppendOnlyLinkedArrayList<Object> q = this.queue;

                if (q == null)
                {
                    q = new AppendOnlyLinkedArrayList<>(4);

                    this.queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }
            this.emitting = true;
        }

        // Called outside the lock so downstream work does not block other producers; they queue
        // meanwhile and drain replays what they added.
        this.downstream.onNext(t);
        drain();
    }

    @Override
    public void request(long n)
    {
        this.upstream.request(n);
    }

    @Override
    public void cancel()
    {
        this.upstream.cancel();
    }

    @Override
    public void onComplete()
    {
        if (this.done)
        {
            return;
        }

        synchronized (this)
        {
            if (this.done)
            {
                return;
            }
            if (this.emitting)
            {
                AppendOnlyLinkedArrayList<Object> q = this.queue;

                if (q == null)
                {
                    q = new AppendOnlyLinkedArrayList<>(4);

                    this.queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }
            this.done = true;
            this.emitting = true;
        }

        this.downstream.onComplete();
    }

    @Override
    public void onError(Throwable t)
    {
        boolean reportError;

        if (this.done)
        {
            // An error after termination cannot go downstream, so it is handed to the global
            // RxJava error handler.
            RxJavaPlugins.onError(t);

            return;
        }

        synchronized (this)
        {
            if (this.done)
            {
                reportError = true;
            } else
            {
                if (this.emitting)
                {
                    this.done = true;
                    AppendOnlyLinkedArrayList<Object> q = this.queue;

                    if (q == null)
                    {
                        q = new AppendOnlyLinkedArrayList<>(4);
                        this.queue = q;
                    }
                    Object error = NotificationLite.error(t);
                    // With delayError the error is appended after queued values; otherwise it is
                    // placed in the queue's first slot so drain reaches it ahead of them.
                    if (this.delayError)
                    {
                        q.add(error);
                    } else
                    {
                        q.setFirst(error);
                    }
                    return;
                }
                this.done = true;
                this.emitting = true;

                reportError = false;
            }
        }
        if (reportError)
        {
            RxJavaPlugins.onError(t);
            return;
        }

        this.downstream.onError(t);
    }
}

package com.google.common.util.concurrent;

import com.google.common.base.Preconditions;
import com.google.common.base.MoreObjects;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import com.google.common.util.concurrent.internal.InternalFutureFailureAccess;
import com.google.common.util.concurrent.internal.InternalFutures;

/**
 * Static utility methods pertaining to the {@link Future} interface.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class b_2 extends GwtFuturesCatchingSpecialization
{
	/**
	 * Registers success and failure callbacks to be run on the given executor once the
	 * {@code Future}'s computation is {@linkplain java.util.concurrent.Future#isDone() complete}.
	 *
	 * @param future The future attach the callback to.
	 * @param callback The callback to invoke when {@code future} is completed.
	 * @param executor The executor to run {@code callback} when the future completes.
	 */
	public static void a(
			final ListenableFuture future,
			final FutureCallback callback,
			final Executor executor
	)
	{
		// A null callback fails here at registration rather than later on the executor.
		Preconditions.checkNotNull(callback);

		future.addListener(new a_2(future, callback), executor);
	}

	private static final class a_2 implements Runnable
	{
		final Future a;
		final FutureCallback b;

		a_2(Future future, FutureCallback callback)
		{
			this.a = future;
			this.b = callback;
		}

		@Override
		public void run()
		{
			// A failure is taken straight from an ErrorFuture without fetching its value. A null
			// error falls through to normal retrieval.
			if (a instanceof InternalFutureFailureAccess)
			{
				Throwable error = InternalFutures.tryInternalFastPathGetFailure((InternalFutureFailureAccess) a);
				if (error != null)
				{
					b.onFailure(error);
					return;
				}
			}

			final Object value;
			try
			{
				// The listener only runs after completion, which satisfies the isDone precondition
				// of b.
				value = b_2.b(a);
			} catch (ExecutionException e)
			{
				// The wrapper is unwrapped, so the callback receives the computation's own
				// failure.
				b.onFailure(e.getCause());
				return;
			} catch (Throwable t)
			{
				// Any other throwable from retrieval is passed to the callback as it is.
				b.onFailure(t);
				return;
			}
			b.onSuccess(value);
		}

		@Override
		public String toString()
		{
			return MoreObjects
					.toStringHelper(this)
					.addValue(b)
					.toString();
		}
	}

	/**
	 * Returns the result of a future that must already be done.
	 */
	public static Object b(Future future) throws ExecutionException
	{
		// An unfinished future fails with IllegalStateException instead of blocking.
		Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);

		return Uninterruptibles.getUninterruptibly(future);
	}
}

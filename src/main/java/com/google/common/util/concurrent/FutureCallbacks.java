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
public abstract class FutureCallbacks extends GwtFuturesCatchingSpecialization
{
	/**
	 * Registers success and failure callbacks to be run on the given executor once the
	 * {@code Future}'s computation is {@linkplain java.util.concurrent.Future#isDone() complete}.
	 *
	 * @param future The future attach the callback to.
	 * @param callback The callback to invoke when {@code future} is completed.
	 * @param executor The executor to run {@code callback} when the future completes.
	 */
	public static void addCallback(
			final ListenableFuture future,
			final FutureCallback callback,
			final Executor executor
	)
	{
		// A null callback fails here at registration rather than later on the executor.
		Preconditions.checkNotNull(callback);

		future.addListener(new CallbackListener(future, callback), executor);
	}

	private static final class CallbackListener implements Runnable
	{
		final Future future;
		final FutureCallback callback;

		CallbackListener(Future future, FutureCallback callback)
		{
			this.future = future;
			this.callback = callback;
		}

		@Override
		public void run()
		{
			// A failure is taken straight from an ErrorFuture without fetching its value. A null
			// error falls through to normal retrieval.
			if (future instanceof InternalFutureFailureAccess)
			{
				Throwable error = InternalFutures.tryInternalFastPathGetFailure((InternalFutureFailureAccess) future);
				if (error != null)
				{
					callback.onFailure(error);
					return;
				}
			}

			final Object value;
			try
			{
				// The listener only runs after completion, which satisfies the isDone precondition
				// of getDone.
				value = FutureCallbacks.getDone(future);
			} catch (ExecutionException e)
			{
				// The wrapper is unwrapped, so the callback receives the computation's own
				// failure.
				callback.onFailure(e.getCause());
				return;
			} catch (Throwable t)
			{
				// Any other throwable from retrieval is passed to the callback as it is.
				callback.onFailure(t);
				return;
			}
			callback.onSuccess(value);
		}

		@Override
		public String toString()
		{
			return MoreObjects
					.toStringHelper(this)
					.addValue(callback)
					.toString();
		}
	}

	/**
	 * Returns the result of a future that must already be done.
	 */
	public static Object getDone(Future future) throws ExecutionException
	{
		// An unfinished future fails with IllegalStateException instead of blocking.
		Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);

		return Uninterruptibles.getUninterruptibly(future);
	}
}

package dk.zalroza.rema1000.service.error;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Network errors.
 */
public class VigoNetworkError extends VigoError
{
	/**
	 * Kept as an IOException so that getCause returns it without a cast.
	 */
	private final IOException mCause;

	public VigoNetworkError(String message, IOException cause)
	{
		super(message, cause);
		mCause = cause;
	}

	@Nullable
	@Override
	public synchronized IOException getCause()
	{
		return mCause;
	}

	/**
	 * @return always true, network errors can be retried
	 */
	@Override
	public boolean allowRetry()
	{
		return true;
	}
}

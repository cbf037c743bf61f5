package dk.zalroza.rema1000.service.error;

import androidx.annotation.NonNull;

import retrofit2.HttpException;

/**
 * Base for any error that can occur during an API call. Used for simplifying error handling.
 */
public class ApiError extends VigoError {

    @NonNull
    private final HttpException mCause;

    private final boolean mSupportAvailable;


    public ApiError(@NonNull HttpException cause, @NonNull String message, boolean supportAvailable) {
        super(message, cause);
        mCause = cause;
        mSupportAvailable = supportAvailable;
    }


    /**
     * Only 5xx statuses are retryable. For example, 503 allows a retry, while 404 or 429 do not.
     */
    @Override
    public boolean allowRetry() {
        int status = getStatus();
        return status >= 500 && status <= 599;
    }


    /**
     * Return HTTP error status
     */
    public int getStatus() {
        return mCause.code();
    }


    public boolean isErrorType(@NonNull String type) {
        return false;
    }


    @Override
    public boolean isSupportAvailable() {
        return mSupportAvailable;
    }
}

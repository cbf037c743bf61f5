package dk.zalroza.rema1000.service.error;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.HttpException;

/**
 * A factory for translating error messages from a response into ApiError's.
 */
public interface ApiErrorFactory {

    /**
     * Everything a factory needs to build an error: the HTTP failure, the support flag and an
     * optional errorGroup.
     */
    record Input(@NonNull HttpException cause, boolean isSupportAvailable, @Nullable String errorGroup) {
    }

    /**
     * Create an ApiError from the given input.
     */
    @NonNull
    ApiError createError(@NonNull Input input);
}

/*
 * Represents an HTTP error from the v1 API, carrying the optional parsed JSON error body next to
 * the HttpException. Factory reads the response's error body and parses it with a Gson that
 * honours only @Expose fields. It builds a message from the server's translated text or a
 * localized generic text, then a localized error-code line, then debug details in manual test
 * mode. The finished string and the body go into a new ApiV1Error.
 */
package dk.zalroza.rema1000.service.error;

import app.resources.ResourceIds2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.StringUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.zalroza.rema1000.config.RemaConfig;

import language.LanguageCenter;

import retrofit2.HttpException;

/**
 * An error that can occur during a call to API v1
 */
public class ApiV1Error extends ApiError {

    /**
     * Named values of the error_code field read into Body, which getErrorCode() returns; they are
     * not HTTP statuses.
     */
    public static final int ERROR_FAVORITE_ALREADY_ADDED = 20000;
    public static final int ERROR_REGISTER_EMAIL_INVALID = 12;
    public static final int ERROR_REGISTER_EMAIL_TAKEN = 21;
    public static final int ERROR_REGISTER_PHONE_IN_USE = 63;
    public static final int ERROR_REGISTER_PHONE_INVALID = 62;
    public static final int ERROR_REGISTER_PHONE_TOO_SHORT = 60;
    public static final int ERROR_PHOTO_NO_FACE = 402;
    public static final int ERROR_ORDER_TAKEN = 50;
    public static final int ERROR_ORDER_CANCELLED = 51;
    public static final int ERROR_STORE_NOT_SELECTED = 40;
    public static final int ERROR_PAYMENT_ALREADY_EXISTS = 27;
    public static final int ERROR_JOB_CHANGED = 49;
    public static final int ERROR_JOB_ALREADY_DELIVERED = 28;

    /**
     * Error code returned from server if a user tries to apply to jobs but the account has not
     * been validated yet.
     */
    public static final int ERROR_DAC7_VERIFICATION = 113;

    public static final int ERROR_DELIVERY_SUSPENDED = 92;

    /**
     * Error code returned from server if a user tries to take a job that has already been taken
     */
    public static final int ERROR_JOB_TAKEN = 94;

    /**
     * Error code returned from server if a user tries to take a job, but have been suspended.
     */
    public static final int ERROR_USER_SUSPENDED = 93;

    public static final int ERROR_DELIVERY_BANK_INFO_REQUIRED = 1008;

    /**
     * Factory leaves this null when the response had no error body, an empty one, or JSON that
     * Gson could not parse.
     */
    @Nullable
    private final Body mBody;


    public ApiV1Error(@NonNull HttpException cause, @NonNull String message, boolean supportAvailable, @Nullable Body body) {
        super(cause, message, supportAvailable);
        mBody = body;
    }


    @Nullable
    public Body getBody() {
        return mBody;
    }


    /**
     * Returns 0 when there is no body and does not fall back to the HTTP status, unlike the
     * error-code line the factory writes into the message.
     */
    @Override
    public int getErrorCode() {
        return mBody != null ? mBody.getErrorCode() : 0;
    }


    /**
     * Gson target for the error JSON; keys that are absent keep their defaults of 0, null or
     * false.
     */
    public static class Body {

        @Expose
        @SerializedName("error_code")
        private int errorCode;

        /**
         * Filled from either "error_message" or "message", whichever key the JSON carries.
         */
        @Expose
        @SerializedName(value = "error_message", alternate = "message")
        private String errorMessage;

        @Expose
        @SerializedName("error")
        private String error;

        @Expose
        @SerializedName("error_description")
        private String errorDescription;

        @Expose
        @SerializedName("translate")
        private boolean translate;

        @Expose
        @SerializedName("translated_error_message")
        private String translatedErrorMessage;


        public String getError() {
            return error;
        }


        public int getErrorCode() {
            return errorCode;
        }


        public String getErrorDescription() {
            return errorDescription;
        }


        public String getErrorMessage() {
            return errorMessage;
        }


        public String getTranslatedErrorMessage() {
            return translatedErrorMessage;
        }


        public boolean isTranslate() {
            return translate;
        }
    }


    public static class Factory implements ApiErrorFactory {

        private final RemaConfig mConfig;

        private final LanguageCenter mLanguageCenter;

        private final Gson mGson;


        public Factory(RemaConfig config, LanguageCenter languageCenter) {
            // Only @Expose fields take part in parsing, and every Body field carries that
            // annotation.
            mGson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

            mConfig = config;
            mLanguageCenter = languageCenter;
        }


        @NonNull
        @Override
        public ApiError createError(@NonNull ApiErrorFactory.Input input) {
            StringBuilder message = new StringBuilder();

            ApiV1Error.Body body = null;
            // A null result skips parsing entirely, leaving body null and the message to the
            // generic fallback.
            String errorBody = HttpExceptionExt.getErrorBodyString(input.cause());

            if (errorBody != null) {
                // Gson returns null for an empty body, hence the check below. Malformed JSON
                // leaves body null.
                try {
                    body = mGson.fromJson(errorBody, ApiV1Error.Body.class);
                } catch (JsonParseException e) {
                    body = null;
                }
                if (body != null) {
                    // Only a non-empty translated message becomes the main text, while error and
                    // error_message appear only in the debug block.
                    String msg = body.getTranslatedErrorMessage();
                    if (!StringUtils.isNullOrEmpty(msg)) {
                        message.append(msg);
                    }
                }
            }

            // Falls back to the localized generic error text whenever the body supplied no
            // translated message.
            if (message.length() == 0) {
                message.append(mLanguageCenter.getString(
                    ResourceIds2.genericErrorKey,
                    ResourceIds2.genericErrorDefault
                ));
            }

            int errorCode = 0;
            int status = input.cause().code();

            if (body != null) {
                errorCode = body.getErrorCode();
            }

            // An error_code that is 0 or absent falls back to the HTTP status. Example: status 400
            // with {"error_code":40} shows 40, and status 502 with no body shows 502.
            if (errorCode == 0) {
                errorCode = status;
            }

            // The result reads "<message>\n\n<localized label>: 40", with a blank line separating
            // the code from the main text.
            message.append("\n\n").append(mLanguageCenter.getString(
                ResourceIds2.errorCodeKey,
                ResourceIds2.errorCodeDefault
            )).append(": ").append(errorCode);

            // The debug block is added only in manual test mode, after the error-code line. It
            // holds the status, the body's error and error_message when non-empty, and the
            // exception's toString.
            if (mConfig.isManualTestMode()) {
                message.append("\n\nDEBUG INFO:");
                message.append("\nstatus: ").append(status);

                if (body != null) {
                    String error = body.getError();
                    if (!StringUtils.isNullOrEmpty(error)) {
                        message.append("\n").append(error);
                    }

                    String errorMessage = body.getErrorMessage();
                    if (!StringUtils.isNullOrEmpty(errorMessage)) {
                        message.append("\n").append(errorMessage);
                    }
                }

                message.append("\nCause: ").append(input.cause());
            }

            // The original exception, the support flag from the input and the parsed body are all
            // kept on the new error.
            return new ApiV1Error(input.cause(), message.toString(), input.isSupportAvailable(), body);
        }
    }
}

/*
 * Wraps an HTTP error from the v3 API together with its parsed JSON error body, if there is one.
 * Factory reads the raw error body, parses it with Gson and builds the user-facing message. That
 * message holds the translated error type, then the first reason of each field error, or a generic
 * message when neither gives any text. Factory then appends the status code, plus debug details in
 * manual test mode. isErrorType lets callers match the body's error_type against constants such as
 * the two below.
 */
package dk.zalroza.rema1000.service.error;

import app.extensions.StringExtensionsKt;

import language.LanguageCenter;

import app.resources.ResourceIds;

import app.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.zalroza.rema1000.config.RemaConfig;

import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

public class ApiV3Error extends ApiError
{
	public static final String ALREADY_VERIFIED_IDENTITY = "AlreadyVerifiedIdentity";

	public static final String CUSTOMER_PAYMENT_ALREADY_EXISTS = "CustomerPaymentAlreadyExists";

	@Nullable
	private final Body mBody;

	public ApiV3Error(@NonNull HttpException cause, @NonNull String message, boolean supportAvailable, @Nullable Body body)
	{
		super(cause, message, supportAvailable);
		mBody = body;
	}

	@Nullable
	public Body getBody()
	{
		return mBody;
	}

	/**
	 * Returns status code, like 401 or 403.
	 * Client error codes are 400..499
	 * Server error codes are 500..599
	 */
	@Override
	public int getErrorCode()
	{
		return getStatus();
	}

	@Override
	public boolean isErrorType(@NonNull String expectedErrorType)
	{
		// An exact, case-sensitive match; errors without a parsed body never match any type.
		return mBody != null && expectedErrorType.equals(mBody.getErrorType());
	}

	/**
	 * Mirrors the error JSON, e.g. {"error_type": "...", "errors": {"email": ["..."]}, "message":
	 * "..."}; any key missing from the JSON leaves its field null.
	 */
	public static class Body
	{
		@Expose
		@SerializedName("error_type")
		private String errorType;

		@Expose
		@SerializedName("errors")
		private Map<String, List<String>> errors;

		@Expose
		@SerializedName("message")
		private String message;

		public String getErrorType()
		{
			return errorType;
		}

		public Map<String, List<String>> getErrors()
		{
			return errors;
		}

		public String getMessage()
		{
			return message;
		}
	}

	public static class Factory implements ApiErrorFactory
	{
		private final RemaConfig mConfig;
		private final LanguageCenter mLanguageCenter;
		private final Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

		public Factory(RemaConfig config, LanguageCenter languageCenter)
		{
			mConfig = config;
			mLanguageCenter = languageCenter;
		}

		@Nullable
		private Body parseBody(@NonNull String json)
		{
			try
			{
				return mGson.fromJson(json, Body.class);
			}
			catch (JsonParseException e)
			{
				return null;
			}
		}

		@NonNull
		@Override
		public ApiV3Error createError(@NonNull Input args)
		{
			final StringBuilder sb = new StringBuilder();
			// Null when there is no response, no error body, or reading it failed.
			final String json = HttpExceptionExt.getErrorBodyString(args.cause());
			final Body body;

			if (json != null)
			{
				body = parseBody(json);

				if (body != null)
				{
					// Replace error if applicable else add error type message
					final String errorType = body.getErrorType();

					if (!StringUtils.isNullOrEmpty(errorType))
					{
						final String errorTypeKey = StringExtensionsKt.toErrorKey(errorType, args.errorGroup());
						final String message = body.getMessage();
						// The server's message is only the fallback for the translation; with no
						// message, the key itself is shown if no translation exists.
						sb.append(mLanguageCenter.translate(errorTypeKey, StringUtils.isNullOrEmpty(message) ? errorTypeKey : message));
					}

					// Add field errors
					Map<String, List<String>> errorMap = body.getErrors();

					if (errorMap != null)
					{
						for (Map.Entry<String, List<String>> entry : errorMap.entrySet())
						{
							List<String> reasons = entry.getValue();

							// Only the first reason of each field is shown.
							if (!reasons.isEmpty())
							{
								String key = entry.getKey();
								String reason = reasons.get(0);

								if (!StringUtils.isNullOrEmpty(key) && !StringUtils.isNullOrEmpty(reason))
								{
									// Entries are separated by newlines, with no newline before
									// the first one.
									if (sb.length() > 0)
									{
										sb.append("\n");
									}

									// The literal dots in the reason become underscores before the
									// field is appended; e.g. reason "value.required" for key
									// "email" gives "value_required_email", which is then passed
									// to toErrorKey with the group.
									String reasonKey = String.format("%s_%s", reason.replaceAll("\\.", "_"), key);
									reasonKey = StringExtensionsKt.toErrorKey(reasonKey, args.errorGroup());
									sb.append(mLanguageCenter.translate(reasonKey, reasonKey));
								}
							}
						}
					}
				}
			}
			else
			{
				body = null;
			}

			// If no error message was created, use the default error message
			if (sb.length() == 0)
			{
				sb.append(mLanguageCenter.resolve(ResourceIds.GENERIC_ERROR, ResourceIds.GENERIC_ERROR_FALLBACK));
			}

			final int status = args.cause().code();
			// The message always ends with the status, e.g. "...\n\n<label>: 422", where the label
			// text comes from resources.
			sb.append("\n\n");
			sb.append(mLanguageCenter.resolve(ResourceIds.ERROR_CODE_LABEL, ResourceIds.ERROR_CODE_LABEL_FALLBACK));
			sb.append(": ");
			sb.append(status);

			// The debug block repeats the status and adds the raw server message and the
			// exception's string form; it is only added in manual test mode.
			if (mConfig.isManualTestMode())
			{
				sb.append("\n\nDEBUG INFO:");
				sb.append("\nstatus: ");
				sb.append(status);
				if (body != null)
				{
					String message = body.getMessage();
					if (!StringUtils.isNullOrEmpty(message))
					{
						sb.append("\n");
						sb.append(message);
					}
				}
				sb.append("\nCause: ");
				sb.append(args.cause());
			}

			return new ApiV3Error(args.cause(), sb.toString(), args.isSupportAvailable(), body);
		}
	}
}

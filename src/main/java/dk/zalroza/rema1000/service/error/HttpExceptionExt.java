package dk.zalroza.rema1000.service.error;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.Logger;

import retrofit2.Response;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class HttpExceptionExt
{
	/**
	 * Returns the raw body string data from an HttpException.
	 */
	@Nullable
	public static String getErrorBodyString(@NonNull HttpException exception)
	{
		final Response errorResponse = exception.response();

		if (errorResponse != null)
		{
			// We use okhttp3 to read the error body
			final ResponseBody body = errorResponse.errorBody();

			if (body != null)
			{
				// try-with-resources closes the body even when reading fails. A read failure is
				// logged and falls through to null, the same as a missing body.
				try (body)
				{
					return body.string();
				}
				catch (Exception e)
				{
					Logger.error(e, "Could not decode error body");
				}
			}
		}

		return null;
	}
}

/*
 * Ignores any detail message and always returns the localized not-logged-in text, looking up the
 * LanguageCenter singleton on each call.
 */
package dk.zalroza.rema1000.service.error;

import language.LanguageCenter;

import app.resources.ResourceIds;

import androidx.annotation.NonNull;

/**
 * The user is not logged in.
 */
public class NotLoggedInError extends VigoError
{
	@NonNull
	@Override
	public String getMessage()
	{
		final LanguageCenter lang = LanguageCenter.getInstance();
		return lang.resolve(ResourceIds.NOT_LOGGED_IN_MESSAGE, ResourceIds.NOT_LOGGED_IN_MESSAGE_FALLBACK);
	}
}

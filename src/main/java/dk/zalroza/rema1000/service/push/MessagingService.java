/*
 * Handles Firebase Cloud Messages by turning the data payload into a PushMessage. When the app is
 * not in the background and a registered foreground filter accepts the message, it only plays a
 * sound; otherwise it posts a system notification. The payload's type, or else its action, picks
 * the channel, priority, colour and the payload key that holds the id. New tokens are passed to
 * every injected TopicSubscriber, and tokenSingle exposes the current token as an RxJava Single.
 * appLifecycle and topicSubscribers are null until HiltMessagingService injects them in onCreate.
 */
package dk.zalroza.rema1000.service.push;

import logging.Logger;

import app.push.PushMessage;
import app.push.TopicSubscriber;

import app.resources.AppResources;
import app.resources.ColorIds;
import app.resources.RawIds;
import app.resources.ResourceIds;

import app.util2.WeakListenerList;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import io.reactivex.disposables.CompositeDisposable;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import dk.zalroza.rema1000.app.AppLifecycle;
import dk.zalroza.rema1000.app.RemaColor;
import dk.zalroza.rema1000.app.activity.MainActivity;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The messaging service used to receive Firebase Cloud Messages.
 */
public class MessagingService extends HiltMessagingService
{
	/**
	 * Android vibration timings in milliseconds, alternating pause and vibration from a 0 ms
	 * start: three 100 ms pulses 50 ms apart, then 400 ms, 850 ms in total.
	 */
	private static final long[] vibrationPattern = {
		0, 100, 50, 100, 50, 100, 50, 400
	};

	/**
	 * Static, so filters registered through addForegroundFilter apply to every instance of the
	 * service.
	 */
	private static final WeakListenerList<MessagingService.ForegroundFilter> foregroundFilters = new WeakListenerList<>();

	AppLifecycle appLifecycle;
	Set<TopicSubscriber> topicSubscribers;

	/**
	 * Holds the topic subscriptions started in onNewToken; they are disposed in onDestroy.
	 */
	private final CompositeDisposable disposables = new CompositeDisposable();

	/**
	 * Per instance, so each newly created service object rebuilds the channels on its first
	 * notification.
	 */
	private boolean channelsInitialized;

	public static Single<String> tokenSingle()
	{
		// Each subscription starts its own token request.
		return Single.create(MessagingService::requestToken);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		Logger.debug("Creating Messaging Service");
	}

	@Override
	public void onDestroy()
	{
		disposables.dispose();
		super.onDestroy();
	}

	@Override
	public void onMessageReceived(@NonNull RemoteMessage remoteMessage)
	{
		try
		{
			Logger.debug("Message received. ID: %s. From: %s. Time sent: %s. Payload: %s",
				remoteMessage.getMessageId(), remoteMessage.getFrom(), new Date(remoteMessage.getSentTime()), remoteMessage.getData());

			RemoteMessage.Notification notification = remoteMessage.getNotification();
			if (notification != null)
			{
				Logger.debug("notification title: %s, body: %s", notification.getTitle(), notification.getBody());
			}

			Map<String, String> data = remoteMessage.getData();
			String type = data.get("type");
			// A type of "none" counts as no type, so the action then decides the channel, priority
			// and id key.
			type = TextUtils.equals(type, "none") ? null : type;
			String action = data.get("action");
			String title = data.get("title");
			String message = data.get("message");
			String stringTime = data.get("time");

			// Defaults to 3 when "time" is missing; a value such as "abc" is logged and recorded,
			// and 3 is kept.
			int time = 3;
			if (stringTime != null)
			{
				try
				{
					time = Integer.parseInt(stringTime);
				}
				catch (NumberFormatException e)
				{
					Logger.error(e);
					FirebaseCrashlytics.getInstance().recordException(e);
				}
			}

			String extraKey = extraKeyFor(type, action);
			// Stays -1 when there is no id key for the type or action, the value is missing, or it
			// is not an integer.
			int extraId = -1;
			if (extraKey != null)
			{
				String extraValue = data.get(extraKey);
				if (extraValue != null)
				{
					try
					{
						extraId = Integer.parseInt(extraValue);
					}
					catch (NumberFormatException ex)
					{
						Logger.warn("Could not parse extra id: %s", extraKey);
					}
				}
			}

			// Always "alert", so the sound branch below always runs and soundResourceFor always
			// resolves.
			String soundName = "alert";
			RemaColor color = colorFor(type, action);

			PushMessage m = new PushMessage(type, action, title, message, extraId, time, soundName, color);

			final AppLifecycle.State appState = appLifecycle.getState();

			// With the app in a non-background state and a filter that accepts the message, only
			// the sound plays and no notification is posted. With no filters registered, a
			// notification is shown even in the foreground.
			if (appState != AppLifecycle.State.APP_IN_BACKGROUND && hasForegroundFilters() && acceptedByForegroundFilter(m))
			{
				if (!TextUtils.isEmpty(soundName))
				{
					// create returns null if the player could not be prepared; otherwise the
					// player releases itself when playback completes.
					MediaPlayer player = MediaPlayer.create(this, soundResourceFor(soundName));
					if (player != null)
					{
						player.setOnCompletionListener(MediaPlayer::release);
						player.start();
					}
				}
			}
			else
			{
				showNotification(m);
			}
		}
		catch (Exception ex)
		{
			// Log and swallow any failure
			Logger.error(ex, "Error creating notification");
		}
	}

	@Override
	public void onNewToken(String token)
	{
		for (TopicSubscriber subscriber : topicSubscribers)
		{
			// Each subscriber gets the new token; failures are only logged, and nothing retries
			// them.
			disposables.add(subscriber.subscribeTopic(token).subscribe(() -> {}, error -> Logger.error(error, "Could not subscribe topic")));
		}
	}

	private Uri rawResourceUri(Context context, String resourceName)
	{
		return Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + resourceName);
	}

	public static long[] getVibrationPattern()
	{
		return vibrationPattern;
	}

	private void showNotification(PushMessage message)
	{
		Logger.debug("Background push: %s", message);

		// Create the notification channels once
		if (!channelsInitialized)
		{
			createNotificationChannels();
		}

		// The channel id from channelNameFor must match a channel made in
		// createNotificationChannels to take effect on Android 8 and later.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelNameFor(message))
			.setSmallIcon(AppResources.NOTIFICATION_ICON)  //a resource for your custom small icon
			.setContentTitle(message.title)  //the "title" value you sent in your notification
			.setContentText(message.body) //ditto
			.setAutoCancel(true)  //dismisses the notification on click
			.setPriority(priorityFor(message))
			.setLights(ContextCompat.getColor(this, ColorIds.NOTIFICATION_COLOR), 2000, 1000)
			.setVibrate(getVibrationPattern())
			.setStyle(new NotificationCompat.BigTextStyle().bigText(message.body));

		// Behaviour changed and not needed for Android 8+.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
		{
			// Before Android 8 the sound is set per notification; from Android 8 on, the channel's
			// sound is used instead.
			if (!TextUtils.isEmpty(message.sound))
			{
				builder.setSound(rawResourceUri(getBaseContext(), "alert"));
			}
		}

		builder.setColor(ContextCompat.getColor(this, ColorIds.NOTIFICATION_COLOR));

		final Intent intent = new Intent(this, MainActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.putExtra("extra_push_message", message);

		final PendingIntent pendingIntent = PendingIntent
			.getActivity(this, message.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE); // Intent needs to change based on data - otherwise the "extra" data will not change
		builder.setContentIntent(pendingIntent);

		Notification notification = builder.build();
		final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager != null)
		{
			final String type = message.type;
			// The tag is the type, or the action when there is no type, together with the sequence
			// number; a message with the same tag and number replaces the earlier notification.
			notificationManager.notify(type != null ? type : message.action, message.sequence, notification);
		}
	}

	private void createNotificationChannels()
	{
		// On versions before O nothing is created, but the flag below is still set, so the check
		// is skipped on later calls.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) // Channel needed since Android Oreo (=API 26)
		{
			Logger.debug("Initializing notification channels...");

			// Access the notification manager
			final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			if (notificationManager != null)
			{
				// Clear all notification channels from the system.
				final List<NotificationChannel> systemNotifications = notificationManager.getNotificationChannels();
				if (systemNotifications != null)
				{
					for (int i = 0, ie = systemNotifications.size(); i < ie; ++i)
					{
						// This removes every channel the app has, including older ones, before the
						// two current channels are created again.
						notificationManager.deleteNotificationChannel(systemNotifications.get(i).getId());
					}
				}

				final Context context = this;

				// Prepare default notification
				final Uri soundUri = rawResourceUri(getBaseContext(), "alert");
				final AudioAttributes audioAttributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_NOTIFICATION)
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.build();

				// Create default notification channel to be used for push notifications.
				final NotificationChannel defaultChannel = new NotificationChannel(
					getString(ResourceIds.NOTIFICATION_CHANNEL_DEFAULT), "Vigo default channel", NotificationManager.IMPORTANCE_DEFAULT);
				defaultChannel.setDescription("Default channel for Vigo notifications.");
				defaultChannel.setLightColor(ContextCompat.getColor(context, ColorIds.NOTIFICATION_COLOR));
				defaultChannel.setSound(soundUri, audioAttributes);
				notificationManager.createNotificationChannel(defaultChannel);

				// Create high priority notification channel to be used for push notifications.
				final NotificationChannel highChannel = new NotificationChannel(
					getString(ResourceIds.NOTIFICATION_CHANNEL_HIGH), "Vigo high importance channel", NotificationManager.IMPORTANCE_HIGH);
				highChannel.setDescription("High importance channel for Vigo notifications.");
				highChannel.setLightColor(ContextCompat.getColor(context, ColorIds.NOTIFICATION_COLOR));
				// Only the high importance channel carries the custom vibration pattern.
				highChannel.setVibrationPattern(getVibrationPattern());
				highChannel.setSound(soundUri, audioAttributes);
				notificationManager.createNotificationChannel(highChannel);
			}
		}

		channelsInitialized = true;
	}

	private static void notifySuccess(SingleEmitter emitter, String token)
	{
		// If the subscriber has already disposed, the result is dropped instead of being emitted.
		if (!emitter.isDisposed())
		{
			emitter.onSuccess(token);
		}
	}

	private static void notifyError(SingleEmitter emitter, Exception error)
	{
		Logger.error(error);
		if (!emitter.isDisposed())
		{
			emitter.onError(error);
		}
	}

	private static void requestToken(SingleEmitter emitter)
	{
		// The listeners run asynchronously once the Firebase task finishes, and each one ends the
		// Single once.
		FirebaseMessaging.getInstance().getToken()
			.addOnSuccessListener(token -> notifySuccess(emitter, token))
			.addOnFailureListener(error -> notifyError(emitter, error));
	}

	/**
	 * A listed job type, or an empty type with a non-empty action, selects the high channel. Any
	 * other non-empty type selects the default channel even if an action is set; e.g. type
	 * "item_added" with action "goto_shoppinglist" goes to the default channel.
	 */
	private String channelNameFor(PushMessage message)
	{
		// Job related types, and messages with only an action, use the high importance channel

		if (!TextUtils.isEmpty(message.type))
		{
			switch (message.type)
			{
				case "shopping_started":
				case "job_ordered":
				case "job_accepted":
				case "remember_job":
				case "job_started":
				case "job_delivered_user":
				case "job_paid":
				case "job_extendable":
				case "job_cancelled":
				case "purchasing_amount_exceeded":
					return getString(ResourceIds.NOTIFICATION_CHANNEL_HIGH);
			}
		}
		else if (!TextUtils.isEmpty(message.action))
		{
			return getString(ResourceIds.NOTIFICATION_CHANNEL_HIGH);
		}

		return getString(ResourceIds.NOTIFICATION_CHANNEL_DEFAULT); // Normal
	}

	private int priorityFor(PushMessage message)
	{
		// The type list and its precedence over action match channelNameFor; both lists must be
		// changed together, or the priority and channel will disagree.
		if (!TextUtils.isEmpty(message.type))
		{
			switch (message.type)
			{
				case "shopping_started":
				case "job_ordered":
				case "job_accepted":
				case "remember_job":
				case "job_started":
				case "job_delivered_user":
				case "job_paid":
				case "job_extendable":
				case "job_cancelled":
				case "purchasing_amount_exceeded":
					return NotificationCompat.PRIORITY_MAX;
			}
		}
		else if (!TextUtils.isEmpty(message.action))
		{
			return NotificationCompat.PRIORITY_MAX;
		}

		return NotificationCompat.PRIORITY_DEFAULT;
	}

	private int soundResourceFor(String soundName)
	{
		// Only "alert" is mapped; any other name returns 0.
		switch (soundName)
		{
			case "alert":
				return RawIds.ALERT_SOUND;
		}

		return 0;
	}

	private RemaColor colorFor(String type, String action)
	{
		// action is ignored. "shopping_started" gives WARNING, "shoppinglist_invite" gives
		// SECONDARY, and everything else, including a missing type, gives CTA.
		if (!TextUtils.isEmpty(type))
		{
			switch (type)
			{
				case "shopping_started":
				{
					return RemaColor.WARNING;
				}
				case "shoppinglist_invite":
				{
					return RemaColor.SECONDARY;
				}
			}
		}

		return RemaColor.CTA;
	}

	@Nullable
	private String extraKeyFor(String type, String action)
	{
		// A non-empty type always wins, and an unlisted type returns null without checking the
		// action; e.g. type "job_paid" gives "job_id", while type "chat" with action
		// "goto_shoppinglist" gives null.
		if (!TextUtils.isEmpty(type))
		{
			switch (type)
			{
				case "shopping_started":
				case "job_ordered":
				case "job_delivered_user":
				case "job_paid":
				case "job_extendable":
				case "job_cancelled":
				{
					return "job_id";
				}
				case "item_added":
				case "multiple_items_added":
				case "shoppinglist_invite":
				{
					return "shoppinglist_id";
				}
			}
		}
		else if (!TextUtils.isEmpty(action))
		{
			switch (action)
			{
				case "goto_confirm_job":
				case "goto_user_job":
				case "goto_user_job_list":
				case "goto_delivery_available_jobs":
				case "goto_delivery_job_list":
				case "goto_delivery_job":
				{
					return "job_id";
				}
				case "goto_shoppinglist":
				case "goto_invited_shoppinglist":
				{
					return "shoppinglist_id";
				}
			}
		}

		return null;
	}

	/**
	 * Returns whether any of the registered foreground filters accepts the provided push message.
	 */
	private boolean acceptedByForegroundFilter(PushMessage message)
	{
		// The loop has no early exit, so every registered filter's acceptsMessage is called even
		// after a match.
		boolean hasMatch = false;

		for (ForegroundFilter filter : foregroundFilters)
		{
			if (filter.acceptsMessage(message))
			{
				hasMatch = true;
			}
		}

		return hasMatch;
	}

	private static boolean hasForegroundFilters()
	{
		// Reads the static list, so it reflects filters registered from anywhere in the process.
		return !foregroundFilters.isEmpty();
	}

	public static void addForegroundFilter(MessagingService.ForegroundFilter filter)
	{
		foregroundFilters.add(filter);
	}

	public static void removeForegroundFilter(MessagingService.ForegroundFilter filter)
	{
		foregroundFilters.remove(filter);
	}

	public interface ForegroundFilter
	{
		/**
		 * Returns whether the provided push message is accepted or not.
		 */
		boolean acceptsMessage(PushMessage pushMessage);
	}
}

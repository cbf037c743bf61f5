/*
 * Static setters that write the two package-private injected fields of a MessagingService;
 * HiltMessagingService's inject step relies on these fields being set before messages arrive.
 */
package dk.zalroza.rema1000.service.push;

import app.push.TopicSubscriber;

import dk.zalroza.rema1000.app.AppLifecycle;

import dagger.MembersInjector;

import java.util.Set;

/**
 * Sets the injected members of a {@link MessagingService}.
 */
public abstract class MessagingServiceMembersInjector implements MembersInjector
{
	public static void injectAppLifecycle(MessagingService service, AppLifecycle appLifecycle)
	{
		service.appLifecycle = appLifecycle;
	}

	public static void injectTopicSubscribers(MessagingService service, Set<TopicSubscriber> topicSubscribers)
	{
		service.topicSubscribers = topicSubscribers;
	}
}

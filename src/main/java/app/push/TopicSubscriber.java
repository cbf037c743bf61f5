package app.push;

import io.reactivex.Completable;

/**
 * Registers a new messaging token with a backend topic (MessagingService.onNewToken calls every one).
 */
public interface TopicSubscriber {
    Completable subscribeTopic(String token);
}

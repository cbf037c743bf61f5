package receiver;

import dk.zalroza.rema1000.analytics.PayloadSource;

import io.reactivex.disposables.Disposable;

/**
 * One analytics back end (Firebase, Adjust): AnalyticsHub attaches it to its screen and event streams.
 */
public interface AnalyticsReceiver extends Disposable {

    void attach(PayloadSource analytics);
}

/*
 * Forwards app analytics events to the Adjust SDK. The constructor configures and starts the SDK
 * and registers itself for activity lifecycle callbacks. attach subscribes to the hub's enriched
 * event stream, and trackEvent maps each event's action and subject to an event token. Resume and
 * pause of every activity are passed to the SDK so it can track sessions. In debuggable builds the
 * SDK logs verbosely and every callback result goes to the debug log; otherwise SDK logging is set
 * to SUPRESS.
 */
package dk.zalroza.rema1000.analytics.implementation;

import receiver.AnalyticsReceiver;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;

import dk.zalroza.rema1000.analytics.Analytics.Event;
import dk.zalroza.rema1000.analytics.PayloadSource;
import dk.zalroza.rema1000.config.RemaConfig;

import logging.Logger;
import io.reactivex.disposables.CompositeDisposable;

public class AdjustAnalyticsReceiver implements AnalyticsReceiver, Application.ActivityLifecycleCallbacks {
  /**
   * Holds the one subscription created by attach; dispose and isDisposed delegate to it.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  public AdjustAnalyticsReceiver(Application app, RemaConfig config) {
    AdjustConfig adjustConfig =
        new AdjustConfig(app, config.projectId, config.paymentEnvironmentName);
    // Only debuggable builds install the listeners, so in other builds the SDK reports nothing
    // back to this class.
    if (config.debuggable) {
      adjustConfig.setLogLevel(LogLevel.VERBOSE);
      adjustConfig.setOnAttributionChangedListener(attribution -> logAttribution(attribution));
      adjustConfig.setOnDeeplinkResponseListener(deeplink -> logDeeplink(deeplink));
      adjustConfig.setOnEventTrackingSucceededListener(eventSuccess -> logEventSuccess(eventSuccess));
      adjustConfig.setOnEventTrackingFailedListener(eventFailure -> logEventFailure(eventFailure));
      adjustConfig.setOnSessionTrackingSucceededListener(sessionSuccess -> logSessionSuccess(sessionSuccess));
      adjustConfig.setOnSessionTrackingFailedListener(sessionFailure -> logSessionFailure(sessionFailure));
    } else {
      adjustConfig.setLogLevel(LogLevel.SUPRESS);
    }
    Adjust.onCreate(adjustConfig);
    // Registration only reaches activities resumed after this point; an activity that is already
    // resumed is not reported until its next resume.
    app.registerActivityLifecycleCallbacks(this);
  }

  /**
   * Maps each tracked event kind to the token string passed to AdjustEvent; the strings are used
   * exactly as they stand.
   */
  private enum EventToken {
    FIRST_OPEN("FIRST_OPEN_EVENT_TOKEN"),
    JOB_COMPLETED("JOB_COMPLETED_EVENT_TOKEN"),
    JOB_NR_X("JOB_NR_X_EVENT_TOKEN"),
    PURCHASE_COMPLETED("PURCHASE_COMPLETED_EVENT_TOKEN"),
    PURCHASE_NR_X("PURCHASE_NR_X_EVENT_TOKEN"),
    SIGNUP_CUSTOMER("SIGNUP_CUSTOMER_EVENT_TOKEN"),
    SIGNUP_SHOPPER("SIGNUP_SHOPPER_EVENT_TOKEN");

    final String value;

    EventToken(final String value) {
      this.value = value;
    }
  }

  private AdjustEvent toAdjustEvent(EventToken token) {
    return new AdjustEvent(token.value);
  }

  private static void logAttribution(AdjustAttribution attribution) {
    Logger.d("onAttributionChanged: %s", attribution);
  }

  /**
   * Returning true lets the SDK go on to open the deferred deep link after it has been logged.
   */
  private static boolean logDeeplink(Uri deeplink) {
    Logger.d("onDeeplinkResponse: %s", deeplink);
    return true;
  }

  private static void logEventSuccess(AdjustEventSuccess eventSuccess) {
    Logger.d("onEventTrackingSucceeded: %s", eventSuccess);
  }

  private static void logEventFailure(AdjustEventFailure eventFailure) {
    Logger.d("onEventTrackingFailed: %s", eventFailure);
  }

  private static void logSessionSuccess(AdjustSessionSuccess sessionSuccess) {
    Logger.d("onSessionTrackingSucceeded: %s", sessionSuccess);
  }

  private static void logSessionFailure(AdjustSessionFailure sessionFailure) {
    Logger.d("onSessionTrackingFailed: %s", sessionFailure);
  }

  @Override
  public void dispose() {
    disposables.dispose();
  }

  @Override
  public boolean isDisposed() {
    return disposables.isDisposed();
  }

  /**
   * Four cases are sent: SIGNUP_BASIC as SIGNUP_CUSTOMER, SIGNUP_DELIVERY as SIGNUP_SHOPPER,
   * PROGRESS_DELIVERED as JOB_COMPLETED, and COMPLETE, only when its subject is CHECKOUT, as
   * PURCHASE_COMPLETED. Every other combination leaves adjustEvent null, and nothing is tracked.
   * The event's parameters are not copied onto the AdjustEvent.
   */
  private void trackEvent(Event event) {
    AdjustEvent adjustEvent = null;
    switch (event.getAction()) {
      case SIGNUP_BASIC:
        adjustEvent = toAdjustEvent(EventToken.SIGNUP_CUSTOMER);
        break;
      case SIGNUP_DELIVERY:
        adjustEvent = toAdjustEvent(EventToken.SIGNUP_SHOPPER);
        break;
      case PROGRESS_DELIVERED:
        adjustEvent = toAdjustEvent(EventToken.JOB_COMPLETED);
        break;
      case COMPLETE:
        switch (event.getSubject()) {
          case CHECKOUT:
            adjustEvent = toAdjustEvent(EventToken.PURCHASE_COMPLETED);
            break;
          default:
            break;
        }
        break;
      default:
        break;
    }
    if (adjustEvent != null) {
      Adjust.trackEvent(adjustEvent);
    }
  }

  /**
   * Pause and resume are forwarded for every activity so the SDK can measure sessions; the other
   * lifecycle callbacks are left empty on purpose.
   */
  @Override
  public void onActivityPaused(Activity activity) {
    Adjust.onPause();
  }

  @Override
  public void onActivityResumed(Activity activity) {
    Adjust.onResume();
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityStarted(Activity activity) {}

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  @Override
  public void onActivityDestroyed(Activity activity) {}

  /**
   * Uses only the secondary stream, which delivers an event after the hub has resolved its payload
   * and applied its debounce; screens from the primary stream are ignored here.
   */
  @Override
  public void attach(PayloadSource analytics) {
    disposables.add(analytics.getSecondary().subscribe(event -> trackEvent((Event) event)));
  }
}

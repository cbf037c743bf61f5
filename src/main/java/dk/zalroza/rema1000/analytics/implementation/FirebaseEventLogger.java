/*
 * Sends screens and events from the hub to Firebase Analytics. attach subscribes to both streams.
 * Each screen becomes a screen-view event unless it equals the one just before it, and each
 * enriched event is mapped by action and then subject to a Firebase event name. EventParams
 * translates the event's parameter map into a Bundle, renaming keys to Firebase names and turning
 * item lists into arrays of item bundles. Action and subject pairs with no mapping are not logged.
 * Both subscriptions sit in one composite, so dispose ends them together.
 */
package dk.zalroza.rema1000.analytics.implementation;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import app.util2.DebugStrings;

import com.google.firebase.analytics.FirebaseAnalytics;

import dk.zalroza.rema1000.analytics.Analytics.Event;
import dk.zalroza.rema1000.analytics.Analytics.Origin;
import dk.zalroza.rema1000.analytics.Analytics.Parameter;
import dk.zalroza.rema1000.analytics.Analytics.ScreenTracker;
import dk.zalroza.rema1000.analytics.PayloadSource;

import java.util.List;
import java.util.Map;

import logging.Logger;

import receiver.AnalyticsReceiver;
import io.reactivex.disposables.CompositeDisposable;

public class FirebaseEventLogger implements AnalyticsReceiver {
  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Obtained once from the context in the constructor and used for every log call.
   */
  private final FirebaseAnalytics firebaseAnalytics;

  public FirebaseEventLogger(Context context) {
    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
  }

  @Override
  public void dispose() {
    disposables.dispose();
  }

  @Override
  public boolean isDisposed() {
    return disposables.isDisposed();
  }

  @Override
  public void attach(PayloadSource analytics) {
    // distinctUntilChanged compares each screen with the previous one by equals, so emitting the
    // same screen twice in a row logs it once.
    disposables.add(analytics.getPrimary().distinctUntilChanged().subscribe(screen -> logScreen((ScreenTracker) screen)));
    disposables.add(analytics.getSecondary().subscribe(event -> logEvent((Event) event)));
  }

  private void logScreen(ScreenTracker screenTracker) {
    Logger.d("Setting screen: %s", screenTracker);

    Bundle bundle = new Bundle();
    // SCREEN_NAME takes the screen enum's name field, and SCREEN_CLASS takes the tracker's own
    // screen name.
    bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenTracker.getScreen().name);
    bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenTracker.getScreenName());
    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
  }

  /**
   * Chooses a name by action, then by subject, and adds only the parameters that name needs. The
   * bundle is created lazily, so a named event for which no parameter was found is logged with a
   * null bundle.
   */
  private void logEvent(Event event) {
    EventParams eventParams = new EventParams(event);
    String eventName = null;

    switch (event.getAction()) {
      case ADD:
        switch (event.getSubject()) {
          case VIRTUAL_STORE_ITEM:
            eventName = FirebaseAnalytics.Event.ADD_TO_CART;
            eventParams.addItemsParam();
            eventParams.addOriginParam();
            break;
          case GENERIC_ITEM:
            // A missing origin is treated the same as any origin other than CATALOG.
            if (event.getOrigin() == null) {
              eventName = "shoppinglist_generic_item_added";
              break;
            }
            switch (event.getOrigin()) {
              case CATALOG:
                eventName = "shoppinglist_paper_item_added";
                break;
              default:
                eventName = "shoppinglist_generic_item_added";
                break;
            }
            break;
          case FAVORITE:
            eventName = "store_favorite_added";
            eventParams.addFavoriteParams();
            break;
          default:
            break;
        }
        break;
      case REMOVE:
        switch (event.getSubject()) {
          case FAVORITE:
            eventName = "store_favorite_removed";
            eventParams.addFavoriteParams();
            break;
          default:
            break;
        }
        break;
      // Subjects not listed here leave eventName null, so those views are not logged.
      case VIEW:
        switch (event.getSubject()) {
          case FAQ_ARTICLE:
            eventName = "faq_article_opened";
            // Renames the event's ITEM_NAME to the custom key; nothing is added when the event has
            // none.
            eventParams.putParameter(Parameter.ITEM_NAME, "faq_article_name");
            break;

          case VIRTUAL_STORE_ITEM:
            eventName = FirebaseAnalytics.Event.VIEW_ITEM;
            eventParams.addItemsParam();
            break;
          case SHOPPING_LIST:
            eventName = FirebaseAnalytics.Event.VIEW_CART;
            eventParams.addCartParams();
            break;
        }
        break;
      case CREATE:
        switch (event.getSubject()) {
          case SHOPPING_LIST:
            eventName = "shoppinglist_created";
            break;
          default:
            break;
        }
        break;
      case DELETE:
        switch (event.getSubject()) {
          case SHOPPING_LIST:
            eventName = "shoppinglist_deleted";
            break;
          default:
            break;
        }
        break;
      case SHARE:
        switch (event.getSubject()) {
          case SHOPPING_LIST:
            eventName = "shoppinglist_shared";
            break;
          default:
            break;
        }
        break;
      case SEARCH:
        eventName = FirebaseAnalytics.Event.SEARCH;
        // Both values are optional, so a search carrying neither is logged with no parameters.
        eventParams.putParameter(Parameter.SEARCH_TERM, "search_term");
        eventParams.putParameter(Parameter.LIST_NAME, "item_list_name");
        break;
      case INITIATE:
        switch (event.getSubject()) {
          case CHECKOUT:
            eventName = FirebaseAnalytics.Event.BEGIN_CHECKOUT;
            eventParams.addCartParams();
            break;
          case PAYMENT_ORDER:
            eventName = "checkout_progress_start_payment";
            break;
          case PAYMENT_JOB:
            eventName = "delivery_progress_payment_initiated";
            break;
          default:
            break;
        }
        break;
      case COMPLETE:
        switch (event.getSubject()) {
          case CHECKOUT:
            eventName = FirebaseAnalytics.Event.PURCHASE;
            // The purchase parameters rely on the ITEMS list that the hub builds for job payloads.
            eventParams.addPurchaseParams();
            break;
          case PAYMENT_ORDER:
            eventName = "checkout_progress_checkout_completed";
            break;
          case PAYMENT_JOB:
            eventName = "delivery_progress_payment_completed";
            break;
          default:
            break;
        }
        break;
      case CANCEL:
        switch (event.getSubject()) {
          case ORDER:
            // A cancelled order is reported as a refund, with the same parameter set as a
            // purchase.
            eventName = FirebaseAnalytics.Event.REFUND;
            eventParams.addPurchaseParams();
            break;
          default:
            break;
        }
        break;
      case PROGRESS_ACCEPTED:
        switch (event.getSubject()) {
          case JOB:
            eventName = "delivery_progress_job_accepted";
            break;
          default:
            break;
        }
        break;
      case PROGRESS_RECEIVED:
        switch (event.getSubject()) {
          case ORDER:
            eventName = "order_progress_order_received";
            break;
          default:
            break;
        }
        break;
      case PROGRESS_DELIVERED:
        switch (event.getSubject()) {
          case JOB:
            eventName = "delivery_progress_job_delivered";
            break;
          default:
            break;
        }
        break;
      case PROGRESS_SHOPPING_STARTED:
        switch (event.getSubject()) {
          case JOB:
            eventName = "delivery_progress_shopping_started";
            break;
          default:
            break;
        }
        break;
      case SIGNUP_DELIVERY:
        eventName = "sign_up_shopper";
        break;
      case SIGNUP_BASIC:
        eventName = FirebaseAnalytics.Event.SIGN_UP;
        // The method value is fixed here, not read from the event's parameters.
        eventParams.putValue(FirebaseAnalytics.Param.METHOD, "email");
        break;
      default:
        break;
    }

    // Only events that received a name are logged, and the debug line prints the same bundle that
    // is sent.
    if (eventName != null) {
      Logger.d(
          "Logging event: %s, params: %s",
          eventName,
          DebugStrings.bundleToString(eventParams.params));
      firebaseAnalytics.logEvent(eventName, eventParams.params);
    }
  }

  /**
   * Wraps one event and builds its Firebase bundle; params stays null until the first value is
   * stored.
   */
  private static class EventParams {
    final Event event;
    Bundle params;

    EventParams(Event event) {
      this.event = event;
    }

    /**
     * Copies one event parameter under a Firebase key; an absent or null value leaves the bundle
     * untouched.
     */
    void putParameter(Parameter eventParam, String bundleName) {
      Object value = event.getParameters().get(eventParam);
      if (value != null) {
        putValue(bundleName, value);
      }
    }

    void putValue(String bundleName, Object value) {
      if (params == null) {
        params = new Bundle();
      }
      putTyped(bundleName, value, params);
    }

    /**
     * Adds value and currency, then one item bundle per entry of ITEMS, as the hub produces for
     * shopping lists. Without ITEMS, no items key is written.
     */
    void addCartParams() {
      putParameter(Parameter.PRICE, FirebaseAnalytics.Param.VALUE);
      putParameter(Parameter.CURRENCY, FirebaseAnalytics.Param.CURRENCY);
      List<Map<Parameter, Object>> items =
          (List<Map<Parameter, Object>>) event.getParameters().get(Parameter.ITEMS);
      if (items != null) {
        Bundle[] bundles = new Bundle[items.size()];
        for (int i = 0; i < items.size(); i++) {
          bundles[i] = toItemBundle(items.get(i));
        }
        putValue(FirebaseAnalytics.Param.ITEMS, bundles);
      }
    }

    /**
     * Reads ITEMS with no null check, so the event must carry an item list, such as the one
     * jobParams puts there.
     */
    void addPurchaseParams() {
      putParameter(Parameter.PRICE, FirebaseAnalytics.Param.VALUE);
      putParameter(Parameter.TAX, FirebaseAnalytics.Param.TAX);
      putParameter(Parameter.CURRENCY, FirebaseAnalytics.Param.CURRENCY);
      putParameter(Parameter.SHIPPING, FirebaseAnalytics.Param.SHIPPING);
      putParameter(Parameter.TRANSACTION_ID, FirebaseAnalytics.Param.TRANSACTION_ID);
      List<Map<Parameter, Object>> items =
          (List<Map<Parameter, Object>>) event.getParameters().get(Parameter.ITEMS);
      Bundle[] bundles = new Bundle[items.size()];
      for (int i = 0; i < items.size(); i++) {
        bundles[i] = toItemBundle(items.get(i));
      }
      putValue(FirebaseAnalytics.Param.ITEMS, bundles);
    }

    /**
     * Uses custom keys, not Firebase item keys, and writes no items array.
     */
    void addFavoriteParams() {
      putParameter(Parameter.ITEM_ID, "store_item_id");
      putParameter(Parameter.ITEM_NAME, "store_item_name");
      putParameter(Parameter.ITEM_CATEGORY, "store_item_category");
      putParameter(Parameter.ITEM_DEPARTMENT, "store_item_department");
    }

    /**
     * Writes the origin's name field, or nothing when the event has no origin.
     */
    void addOriginParam() {
      Origin origin = event.getOrigin();
      if (origin != null) {
        putValue("event_origin", origin.name);
      }
    }

    /**
     * Treats the whole event parameter map as a single item, which matches events whose parameters
     * describe one store item.
     */
    void addItemsParam() {
      putValue(FirebaseAnalytics.Param.ITEMS, new Bundle[] {toItemBundle(event.getParameters())});
    }

    /**
     * ITEM_DEPARTMENT becomes Firebase's top-level item category, and ITEM_CATEGORY becomes the
     * second level. Keys the map lacks are skipped, so a map holding only a name yields a bundle
     * with only the item name.
     */
    private Bundle toItemBundle(Map<Parameter, Object> map) {
      Bundle bundle = new Bundle();
      copyParameter(Parameter.ITEM_ID, FirebaseAnalytics.Param.ITEM_ID, map, bundle);
      copyParameter(Parameter.ITEM_NAME, FirebaseAnalytics.Param.ITEM_NAME, map, bundle);
      copyParameter(Parameter.ITEM_CATEGORY, FirebaseAnalytics.Param.ITEM_CATEGORY2, map, bundle);
      copyParameter(Parameter.ITEM_DEPARTMENT, FirebaseAnalytics.Param.ITEM_CATEGORY, map, bundle);
      copyParameter(Parameter.CURRENCY, FirebaseAnalytics.Param.CURRENCY, map, bundle);
      copyParameter(Parameter.PRICE, FirebaseAnalytics.Param.PRICE, map, bundle);
      copyParameter(Parameter.QUANTITY, FirebaseAnalytics.Param.QUANTITY, map, bundle);
      return bundle;
    }

    void copyParameter(
        Parameter eventParam, String bundleName, Map<Parameter, Object> from, Bundle to) {
      Object value = from.get(eventParam);
      if (value != null) {
        putTyped(bundleName, value, to);
      }
    }

    /**
     * Stores the value with the Bundle setter for its runtime type. A Bundle array matches the
     * Parcelable[] case because Bundle is Parcelable. Any other type, such as a List or Map, is
     * dropped without notice.
     */
    void putTyped(String key, Object value, Bundle target) {
      if (value instanceof String) {
        target.putString(key, (String) value);
      } else if (value instanceof Integer) {
        target.putInt(key, (int) value);
      } else if (value instanceof Long) {
        target.putLong(key, (long) value);
      } else if (value instanceof Float) {
        target.putFloat(key, (float) value);
      } else if (value instanceof Double) {
        target.putDouble(key, (double) value);
      } else if (value instanceof Boolean) {
        target.putBoolean(key, (boolean) value);
      } else if (value instanceof Parcelable[]) {
        target.putParcelableArray(key, (Parcelable[]) value);
      }
    }
  }
}

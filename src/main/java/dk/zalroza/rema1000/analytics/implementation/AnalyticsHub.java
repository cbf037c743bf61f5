/*
 * Collects screen and event notifications from the app and republishes them to every analytics
 * receiver. Screens go out unchanged on the primary stream. Events on the secondary stream are
 * first enriched with price, currency and item parameters, loaded from the shopping-list and
 * store-item repositories or derived from a job, and then debounced per event. The constructor
 * attaches every receiver, which subscribes at that moment, and the PublishSubjects drop anything
 * sent while no one is subscribed. Each call to getSecondary builds a separate pipeline, so every
 * subscribing receiver triggers its own payload resolution for the same event object.
 */
package dk.zalroza.rema1000.analytics.implementation;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import dk.zalroza.rema1000.analytics.Analytics.Event;
import dk.zalroza.rema1000.analytics.Analytics.Parameter;
import dk.zalroza.rema1000.analytics.Analytics.ScreenTracker;
import dk.zalroza.rema1000.analytics.Analytics.SubjectValue;
import dk.zalroza.rema1000.analytics.AnalyticsListener;
import dk.zalroza.rema1000.analytics.PayloadSource;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItem;
import dk.zalroza.rema1000.model.garvevik.GarveVikCategory;
import dk.zalroza.rema1000.model.garvevik.GarveVikDepartment;
import dk.zalroza.rema1000.model.garvevik.GarveVikPricing;
import dk.zalroza.rema1000.model.garvevik.query.GarveVikItemWithDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import receiver.AnalyticsReceiver;

import control.ShoppingListControl;
import services.PushService;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import dagger.Lazy;

public class AnalyticsHub implements AnalyticsListener, PayloadSource {
  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Fed by onScreen and handed out as-is by getPrimary, with no enrichment or filtering.
   */
  private final PublishSubject startSubject = PublishSubject.create();
  /**
   * Fed by onEvent; it is read only through the pipeline that getSecondary builds around it.
   */
  private final PublishSubject endSubject = PublishSubject.create();
  /**
   * Dagger Lazy providers, so each repository is only obtained on the first get(), when an event
   * first needs it.
   */
  private final Lazy<ShoppingListControl> shoppingListRepo;
  private final Lazy<PushService> garveVikRepo;

  public AnalyticsHub(
      Set<AnalyticsReceiver> listeners,
      Lazy<ShoppingListControl> shoppingListRepo,
      Lazy<PushService> garveVikRepo) {
    this.shoppingListRepo = shoppingListRepo;
    this.garveVikRepo = garveVikRepo;
    // attach lets the receiver subscribe to this hub's streams, and adding it to disposables puts
    // its lifetime under this hub's composite.
    for (AnalyticsReceiver listener : listeners) {
      listener.attach(this);
      disposables.add(listener);
    }
  }

  @Override
  public Observable getPrimary() {
    return startSubject;
  }

  @Override
  public void onScreen(ScreenTracker screen) {
    startSubject.onNext(screen);
  }

  @Override
  public void onEvent(Event event) {
    endSubject.onNext(event);
  }

  @Override
  public Observable getSecondary() {
    // flatMapSingle resolves events concurrently, so an event with a slow lookup can come out
    // after one sent later. debounce then holds each event for its own delay and drops it if a
    // newer event arrives first. An event whose delay source is empty passes at once, because
    // completion of the selector source releases the item.
    return endSubject
        .flatMapSingle(event -> loadEventSingle((Event) event))
        .debounce(event -> delayFor((Event) event));
  }

  /**
   * Runs the payload lookup, which writes parameters into the event, and then emits that same
   * event object rather than a copy.
   */
  private SingleSource loadEventSingle(Event event) {
    return resolveItems(event).toSingleDefault(event);
  }

  /**
   * A debounce of 500 waits 500 ms; zero or a negative value gives an empty source, so there is no
   * wait.
   */
  private static ObservableSource delayFor(Event event) {
    return event.getDebounce() > 0
        ? Observable.timer(event.getDebounce(), TimeUnit.MILLISECONDS)
        : Observable.empty();
  }

  /**
   * Picks the lookup from the payload's subject, and the value is cast to the type that subject
   * implies. A null payload, a null value or any other subject completes at once, and the event
   * goes on with only the parameters it already had.
   */
  private Completable resolveItems(Event event) {
    SubjectValue subjectValue = event.getPayload();
    if (subjectValue != null) {
      switch (subjectValue.getSubject()) {
        case SHOPPING_LIST:
          ShoppingList shoppingList = (ShoppingList) subjectValue.getValue();
          if (shoppingList != null) {
            return shoppingListItems(event, shoppingList);
          }
          break;
        case VIRTUAL_STORE_ITEM:
          Integer storeItemId = (Integer) subjectValue.getValue();
          if (storeItemId != null) {
            return garveVikItem(event, storeItemId);
          }
          break;
        case JOB:
          Job job = (Job) subjectValue.getValue();
          if (job != null) {
            return jobCompletable(event, job);
          }
          break;
        default:
          break;
      }
    }
    return Completable.complete();
  }

  /**
   * Builds purchase parameters for a job. PRICE is the total minus delivery cost, so a job of 250
   * with 50 delivery gives PRICE 200 and TAX 40, with SHIPPING fixed at 0. ITEMS lists every job
   * item first, then the extras.
   */
  private static Map jobParams(Job job) {
    Map result = new HashMap<>();
    double deliveryCost = job.getDeliveryCostIncludingFees();
    double total = job.getTotalPrice() - deliveryCost;
    List items = new ArrayList();
    for (Job.Item item : job.getItems()) {
      items.add(itemParams(item));
    }
    // the delivery fee line is not reported as an item
    for (Job.Extra extra : job.getExtras()) {
      if (!"Levering".equals(extra.getName())) {
        items.add(extraParams(extra));
      }
    }

    result.put(Parameter.PRICE, total);
    result.put(Parameter.TAX, total * 0.2d);
    result.put(Parameter.CURRENCY, "DKK");
    result.put(Parameter.SHIPPING, 0d);
    result.put(Parameter.TRANSACTION_ID, job.getId());
    result.put(Parameter.ITEMS, items);
    return result;
  }

  /**
   * QUANTITY is the item's amount, and PRICE is the item's total as reported, not a unit price.
   */
  private static Map itemParams(Job.Item item) {
    Map result = new HashMap();
    result.put(Parameter.ITEM_ID, item.getItemId());
    result.put(Parameter.ITEM_NAME, item.getName());
    result.put(Parameter.QUANTITY, item.getAmount());
    result.put(Parameter.PRICE, item.getTotalPrice());
    result.put(Parameter.CURRENCY, "DKK");
    result.put(Parameter.ITEM_CATEGORY, item.getCategoryName());
    result.put(Parameter.ITEM_DEPARTMENT, item.getDepartmentName());
    return result;
  }

  /**
   * PRICE is the unit price, so an extra costing 30 for an amount of 3 reports 10. Extras carry no
   * ITEM_ID and get the fixed category EXTRA.
   */
  private static Map extraParams(Job.Extra item) {
    Map result = new HashMap();
    result.put(Parameter.ITEM_NAME, item.getName());
    result.put(Parameter.PRICE, item.getPrice() / item.getAmount());
    result.put(Parameter.CURRENCY, "DKK");
    result.put(Parameter.ITEM_CATEGORY, "EXTRA");
    result.put(Parameter.QUANTITY, item.getAmount());
    return result;
  }

  /**
   * Department, category and price are added only when present, so any of those keys may be
   * missing from the map.
   */
  private Map garveVikItemParams(GarveVikItemWithDetails storeItem) {
    Map result = new HashMap();
    result.put(Parameter.ITEM_ID, storeItem.getId());
    result.put(Parameter.ITEM_NAME, storeItem.getName());

    GarveVikDepartment department = storeItem.getDepartment();
    if (department != null) {
      result.put(Parameter.ITEM_DEPARTMENT, department.getName());
    }
    GarveVikCategory category = storeItem.getCategory();
    if (category != null) {
      result.put(Parameter.ITEM_CATEGORY, category.getName());
    }
    GarveVikPricing pricing = storeItem.getPricing();
    if (pricing != null) {
      result.put(Parameter.PRICE, pricing.getPrice());
      result.put(Parameter.CURRENCY, "DKK");
    }
    return result;
  }

  /**
   * Identity and quantity come from the list entry, while department, category and price come from
   * the store item details.
   */
  private Map shoppingListItemParams(ShoppingListItem item, GarveVikItemWithDetails details) {
    Map result = new HashMap();
    result.put(Parameter.ITEM_ID, item.getStoreItemId());
    result.put(Parameter.ITEM_NAME, item.getName());
    result.put(Parameter.QUANTITY, item.getAmount());

    GarveVikDepartment department = details.getDepartment();
    if (department != null) {
      result.put(Parameter.ITEM_DEPARTMENT, department.getName());
    }
    GarveVikCategory category = details.getCategory();
    if (category != null) {
      result.put(Parameter.ITEM_CATEGORY, category.getName());
    }
    GarveVikPricing pricing = details.getPricing();
    if (pricing != null) {
      result.put(Parameter.PRICE, pricing.getPrice());
      result.put(Parameter.CURRENCY, "DKK");
    }
    return result;
  }

  /**
   * jobParams runs inside fromCallable, so it executes on subscription, not when this Completable
   * is built; on success its map is merged into the event.
   */
  public Completable jobCompletable(Event event, Job job) {
    return Single.fromCallable(() -> jobMap(job))
        .doOnSuccess(params -> event.putAllParameters(params))
        .ignoreElement();
  }

  private static Map jobMap(Job job) {
    return jobParams(job);
  }

  private Map shoppingItemParams(ShoppingListItem listItem, GarveVikItemWithDetails item) {
    return shoppingListItemParams(listItem, item);
  }

  /**
   * Loads the entry's store item from the local repository and combines the two into one item map.
   */
  private SingleSource fetchDetails(ShoppingListItem listItem) {
    return garveVikRepo
        .get()
        .getLocalItem(listItem.getStoreItemId())
        .map(item -> shoppingItemParams(listItem, item));
  }

  /**
   * PRICE is taken from the ShoppingList that came with the event, not from the list reloaded by
   * id.
   */
  private static void putTotals(Event event, ShoppingList shoppingList, List items) {
    event.putParameter(
        Parameter.PRICE, shoppingList.getTotalPrice()); // add event parameters for later collection
    event.putParameter(Parameter.CURRENCY, "DKK");
    event.putParameter(Parameter.ITEMS, items);
  }

  /**
   * Reloads the list by id, keeps only pending entries, fetches each entry's store item and
   * collects the item maps into ITEMS. A list with no pending entries still sets PRICE and
   * CURRENCY, with an empty ITEMS. Any failure, including a single item lookup, turns into
   * completion, and the event goes on without these parameters. Item order follows lookup
   * completion, not list order.
   */
  private Completable shoppingListItems(Event event, ShoppingList shoppingList) {
    return shoppingListRepo.get()
        .findListById(shoppingList.getId())
        .toObservable()
        .flatMapIterable(list -> list.getItems()) // transform to list items
        .filter(listItem -> isPending((ShoppingListItem) listItem))
        .flatMapSingle(listItem -> fetchDetails((ShoppingListItem) listItem))
        .toList()
        .doOnSuccess(items -> putTotals(event, shoppingList, (List) items))
        .ignoreElement()
        .onErrorComplete();
  }

  /**
   * An entry counts only if it is neither bought nor deleted and is linked to a store item, whose
   * id fetchDetails then looks up.
   */
  private static boolean isPending(ShoppingListItem listItem) {
    return !listItem.isBought()
        && !listItem.isDeleted()
        && listItem.getStoreItem() != null;
  }

  /**
   * Merges the store item's parameters into the event; a failed lookup is swallowed, so the event
   * is still delivered without them.
   */
  private Completable garveVikItem(Event event, int storeItemId) {
    return garveVikRepo.get()
        .getLocalItem(storeItemId)
        .map(item -> garveVikItemParams(item))
        .doOnSuccess(params -> event.putAllParameters(params)) // add event parameters for later collection
        .ignoreElement()
        .onErrorComplete();
  }
}

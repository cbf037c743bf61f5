package dk.zalroza.rema1000.analytics.implementation;

import B6.C_2;
import B6.G_2;
import B6.v_2;
import B6.y_2;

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

import repository.ShoppingListControl;
import repository.VirtualStoreReadControl;

/**
 * Fans screens and events out to every receiver. Events are enriched with item details from the
 * repositories before receivers see them.
 */
public class AnalyticsHub implements AnalyticsListener, PayloadSource {
  private final F6.b_2 disposables = new F6.b_2();
  private final io.reactivex.subjects.b_2 startSubject = io.reactivex.subjects.b_2.G0();
  private final io.reactivex.subjects.b_2 endSubject = io.reactivex.subjects.b_2.G0();
  private final r4.a_2<ShoppingListControl> shoppingListRepo;
  private final r4.a_2<VirtualStoreReadControl> garveVikRepo;

  public AnalyticsHub(
      Set<AnalyticsReceiver> listeners,
      r4.a_2<ShoppingListControl> shoppingListRepo,
      r4.a_2<VirtualStoreReadControl> garveVikRepo) {
    this.shoppingListRepo = shoppingListRepo;
    this.garveVikRepo = garveVikRepo;
    // Each receiver attaches during construction, so its subscriptions exist before the first
    // screen or event is pushed.
    for (AnalyticsReceiver listener : listeners) {
      listener.attach(this);
      disposables.e(listener);
    }
  }

  @Override
  public v_2 getPrimary() {
    return startSubject;
  }

  @Override
  public void onScreen(ScreenTracker screen) {
    startSubject.i(screen);
  }

  @Override
  public void onEvent(Event event) {
    endSubject.i(event);
  }

  @Override
  public v_2 getSecondary() {
    // Each call builds a fresh chain, so every receiver that calls this runs the enrichment for an
    // event separately.
    return endSubject
        .Q(event -> loadEventSingle((Event) event))
        .n(event -> delayFor((Event) event));
  }

  private G_2 loadEventSingle(Event event) {
    // The event is emitted only after its lookup completes. It is the same Event instance, now
    // carrying the added parameters.
    return resolveItems(event).toSingleDefault(event);
  }

  private static y_2 delayFor(Event event) {
    // The debounce is in milliseconds, so 300 delays by 300 ms. Zero or a negative value means no
    // delay.
    return event.getDebounce() > 0
        ? v_2.x0(event.getDebounce(), TimeUnit.MILLISECONDS)
        : v_2.B();
  }

  private B6.b_2 resolveItems(Event event) {
    SubjectValue subjectValue = event.getPayload();
    // A null payload, a null value or any other subject lets the event pass through without
    // enrichment.
    if (subjectValue != null) {
      switch (subjectValue.getSubject()) {
        case SHOPPING_LIST:
          ShoppingList shoppingList = (ShoppingList) subjectValue.getValue();
          if (shoppingList != null) {
            return shoppingListItems(event, shoppingList);
          }
          break;
        case VIRTUAL_STORE_ITEM:
          // A VIRTUAL_STORE_ITEM payload must be an Integer id. Likewise SHOPPING_LIST must be a
          // ShoppingList and JOB must be a Job, or the cast throws.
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
    return B6.b_2.complete();
  }

  private static Map jobParams(Job job) {
    Map result = new HashMap<>();
    double deliveryCost = job.getDeliveryCostIncludingFees();
    // PRICE excludes the delivery cost. For example, a total of 250.0 with 39.0 delivery reports
    // 211.0.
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
    // TAX is 20% of that figure, so 211.0 gives 42.2.
    result.put(Parameter.TAX, total * 0.2d);
    result.put(Parameter.CURRENCY, "DKK");
    // SHIPPING is always 0, even though the delivery cost was taken out of PRICE.
    result.put(Parameter.SHIPPING, 0d);
    result.put(Parameter.TRANSACTION_ID, job.getId());
    result.put(Parameter.ITEMS, items);
    return result;
  }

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

  private static Map extraParams(Job.Extra item) {
    Map result = new HashMap();
    result.put(Parameter.ITEM_NAME, item.getName());
    // This reports a per-unit price: an extra costing 30.0 for an amount of 3 reports 10.0.
    result.put(Parameter.PRICE, item.getPrice() / item.getAmount());
    result.put(Parameter.CURRENCY, "DKK");
    result.put(Parameter.ITEM_CATEGORY, "EXTRA");
    result.put(Parameter.QUANTITY, item.getAmount());
    return result;
  }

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

  public B6.b_2 jobCompletable(Event event, Job job) {
    return C_2.z(() -> jobMap(job))
        .s(params -> event.putAllParameters((Map) params))
        .A();
  }

  private static Map jobMap(Job job) {
    Map params = jobParams(job);
    return params;
  }

  private Map shoppingItemParams(ShoppingListItem listItem, GarveVikItemWithDetails item) {
    return shoppingListItemParams(listItem, item);
  }

  private G_2 fetchDetails(ShoppingListItem listItem) {
    return garveVikRepo
        .get()
        .getItemWithDetails(listItem.getStoreItemId())
        .C(item -> shoppingItemParams(listItem, (GarveVikItemWithDetails) item));
  }

  private static void putTotals(Event event, ShoppingList shoppingList, List items) {
    event.putParameter(
        Parameter.PRICE, shoppingList.getTotalPrice()); // add event parameters for later collection
    event.putParameter(Parameter.CURRENCY, "DKK");
    event.putParameter(Parameter.ITEMS, items);
  }

  private B6.b_2 shoppingListItems(Event event, ShoppingList shoppingList) {
    // The list is reloaded by id and its items come from the repository. PRICE, however, is taken
    // from the passed-in instance.
    return shoppingListRepo.get()
        .getShoppingList(shoppingList.getId())
        .R()
        .N(list -> ((ShoppingList) list).getItems()) // transform to list items
        .E(listItem -> isPending((ShoppingListItem) listItem))
        .Q(listItem -> fetchDetails((ShoppingListItem) listItem))
        .A0()
        .s(items -> putTotals(event, shoppingList, (List) items))
        .A();
  }

  /**
   * Only items that are neither bought nor deleted and that are linked to a store item are
   * reported.
   */
  private static boolean isPending(ShoppingListItem listItem) {
    return !listItem.isBought()
        && !listItem.isDeleted()
        && listItem.getStoreItem() != null;
  }

  /**
   * A failed lookup completes instead of erroring, so the event is still delivered, just without
   * item details.
   */
  private B6.b_2 garveVikItem(Event event, int storeItemId) {
    return garveVikRepo.get()
        .getItemWithDetails(storeItemId)
        .C(item -> garveVikItemParams((GarveVikItemWithDetails) item))
        .s(params -> event.putAllParameters((Map) params)) // add event parameters for later collection
        .A()
        .onErrorComplete();
  }
}

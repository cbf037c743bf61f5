/*
 * Hosts the home tabs and routes shortcut intents, push messages, in-app banners, deep-link
 * redirects and callbacks from child sections to the matching section through the navigator.
 * Startup intents go through handleIntent, and every push or banner destination goes through
 * openDestination. Both use showPage and openTab, which pop the stack back to the MainFragment
 * root before switching pages. The banner filter is active only between onResume and onPause. Rx
 * subscriptions are collected in the inherited subscriptions container, and the order and
 * job-event helpers built in onCreate are used until onDestroy.
 */
package dk.zalroza.rema1000.app.activity;

import account.fragment.LoginMainFragment;
import account.fragment.RegistrationBaseFragment;
import dk.zalroza.rema1000.model.user.RegistrationInfo;
import account.fragment.SignupDeliveryFragment;
import account.fragment.TermsFragment;
import app.config3.RemoteConfigSource;
import app.belbetor.BelbeTorEventRouter;
import app.catalog2.CatalogsPagerFragment;
import app.coupon.OrderDetailsFragment;
import app.coupon.OrderStarter;
import app.coupon.OrderTimeFragment;
import app.coupon.OrderListFragment;
import app.fragment.ShoppingListFragment;
import app.fragment.ShoppingListFreeDeliveryFragment;
import app.fragment.ShoppingOptionsFragment;
import app.garvevik.GarveVikItemFragment;
import app.garvevik.list.ShoppingListSearchItemList;
import app.location.LocationProvider;
import app.main.HomeListener;
import app.main.MainFragment;
import app.navigation.NavigationActivity;
import app.notifications.NotificationPayload;
import app.notifications.SignalBus;
import app.permission.PermissionLauncher;
import app.permission.PermissionManager;
import app.provider.SupportProviderApi;
import app.resources.ResourceIds2;
import app.push.PushMessage;
import app.order.OrderConfirmDeliveryFragment;
import app.scanner.RemaScannerFragment;
import app.screens.SectionFragment;
import app.shortcuts.ShortcutsTask;
import app.stores.ui.StoresFragment;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import control.ComponentManagerHolder;
import control.ShoppingListControl;

import dialog.Messenger;

import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.data.control.DrivingBookControl;
import dk.zalroza.rema1000.databinding.ActivityMainBinding;
import dk.zalroza.rema1000.app.fragment.delivery.AcceptJobFragment;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryAvailableJobsFragment;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryFragment;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryPagerFragment;
import dk.zalroza.rema1000.service.push.MessagingService;
import dk.zalroza.rema1000.widget.TopNotificationView;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryJobAcceptedFragment;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryJobCompleteFragment;
import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.model.Campaign;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobTask;
import dk.zalroza.rema1000.model.job.OrderShoppingOption;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import dk.zalroza.rema1000.widget.MitIDWidget;

import language.LanguageCenter;

import logging.Logger;

import repository.ContactInfoRepository;

import services.CampaignService;
import services.DataSyncService;
import services.OnboardingControl;
import services.PushService;
import services.ReceiptService;
import services.SessionManager;

import support.SupportLauncher;
import support.SupportRouter;

/**
 * The launcher activity: hosts {@link MainFragment} (the home tabs) and the sections opened from
 * it, and routes the app's shortcuts, push messages and payment callbacks to them.
 */
public class MainActivity extends HiltMainActivityBase implements HomeListener,
    ShoppingListFragment.ShoppingListHost, OrderTimeFragment.OrderNavigator, NavigationActivity.Host,
    TermsFragment.TermsCallback, ShoppingOptionsFragment.OptionsListener, DeliveryFragment.JobDetailsHost,
    RegistrationBaseFragment.Listener, DeliveryAvailableJobsFragment.CampaignListener,
    DeliveryJobCompleteFragment.JobCompleteListener, DeliveryJobAcceptedFragment.DeliveryJobAcceptedCallbacks {

  /**
   * Shortcut actions matched by handleIntent. An intent with any other action, or with none, is
   * ignored.
   */
  static final String ACTION_SHOW_JOBS = "dk.zalroza.rema1000.ACTION_SHOW_JOBS";
  static final String ACTION_ADD_ITEM = "dk.zalroza.rema1000.ACTION_ADD_ITEM";
  static final String ACTION_SCANNER = "dk.zalroza.rema1000.ACTION_SCANNER";
  static final String ACTION_SHOW_OFFERS = "dk.zalroza.rema1000.ACTION_SHOW_OFFERS";
  static final String ACTION_SHOW_STORES = "dk.zalroza.rema1000.ACTION_SHOW_STORES";

  /**
   * None of these package-private fields is assigned in this class, so each one must be set before
   * onCreate reads it.
   */
  CampaignService campaignService;
  RemaConfig remaConfig;
  DrivingBookControl drivingBookControl;
  DataSyncService dataSyncService;
  SignalBus signalBus;
  ContactInfoRepository jobService;
  LanguageCenter languageCenter;
  LocationProvider locationService;
  OnboardingControl onboardingService;
  PermissionManager permissionHelper;
  PermissionLauncher permissionLauncher;
  RemoteConfigSource remoteConfig;
  ComponentManagerHolder belbeTorService;
  ReceiptService receiptService;
  SharedPreferences preferences;
  ShoppingListControl shoppingListService;
  ShortcutsTask shortcutsTask;
  SupportRouter supportRouter;
  SupportLauncher supportEvents;
  SupportProviderApi supportProvider;
  SessionManager sessionManager;
  PushService pushService;
  /**
   * These two are built in onCreate, so they are null before it runs. belbeTorRouter is disposed
   * in onDestroy.
   */
  private OrderStarter orderStarter;
  private BelbeTorEventRouter belbeTorRouter;
  // While resumed, a push message shows as the in-app banner instead of a notification.
  private final MessagingService.ForegroundFilter bannerFilter = message -> {
    // Emits the message rather than drawing the banner here. The primaryStream subscription in
    // onCreate moves it to the main thread with observeOn before showBanner runs.
    signalBus.emit(NotificationPayload.fromRemoteMessage(message));
    return true;
  };

  @Override
  protected Class getBindingClass() {
    // onCreate casts binding to ActivityMainBinding, so this class must match that cast.
    return ActivityMainBinding.class;
  }

  @Override
  protected Class getMainFragmentClass() {
    // showPage and openTab only drive pages when the navigator's root section is an instance of
    // this class.
    return MainFragment.class;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs first because the steps below read binding and subscriptions, which are inherited from
    // the base class.
    super.onCreate(savedInstanceState);
    permissionLauncher.register(this);
    // The shortcut update result is only logged, so a failure does not stop the activity from
    // starting.
    subscriptions.add(shortcutsTask.run().subscribe(
        () -> Logger.debug("Shortcuts updated"),
        error -> Logger.error(error, "Updating shortcuts failed")));
    subscriptions.add(supportRouter.attach(((ActivityMainBinding) binding).mainSupportWidget.observeButton()));
    // Gets a method reference rather than a navigator, so the navigator is looked up each time it
    // is used.
    orderStarter = new OrderStarter(this, this::getNavigator2, shoppingListService);
    orderStarter.register();
    belbeTorRouter = new BelbeTorEventRouter(this, this::getNavigator2, belbeTorService, jobService);
    belbeTorRouter.register();
    // Every payload emitted on the primary stream becomes a banner, including the ones
    // bannerFilter forwards.
    subscriptions.add(signalBus.primaryStream().observeOn(AndroidSchedulers.mainThread())
        .subscribe(payload -> showBanner((NotificationPayload) payload)));
    // On recreation from saved state the restored stack is kept and the launch intent is not
    // handled again, so a shortcut does not reopen its section after a configuration change.
    if (savedInstanceState == null) {
      getNavigator().showRoot();
      handleIntent(getIntent());
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    belbeTorRouter.onResume();
    // Added here and removed in onPause, so banners replace notifications only while the activity
    // is resumed.
    MessagingService.addForegroundFilter(bannerFilter);
  }

  @Override
  protected void onPause() {
    MessagingService.removeForegroundFilter(bannerFilter);
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    belbeTorRouter.dispose();
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 133: the shopper sign-up onboarding (DeliverySplashFragment) was completed.
    if (requestCode == 133 && resultCode == RESULT_OK) {
      getNavigator2().navigateTo(SignupDeliveryFragment.class);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Requests the sections make through the activity (e.g. the more tab's camera) report here.
    permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Stores the new intent so that later getIntent calls return it instead of the launch intent.
    setIntent(intent);
    handleIntent(intent);
  }

  private void handleIntent(Intent intent) {
    // A null intent, or an intent without an action, does nothing.
    if (intent == null || intent.getAction() == null) {
      return;
    }
    switch (intent.getAction()) {
      case ACTION_SHOW_JOBS:
        // Example: a jobs shortcut calls openTab(0, false, true, null), which switches home to
        // page 2 and the delivery pager to page 0 with a refresh.
        openTab(0, false, true, null);
        break;
      case ACTION_ADD_ITEM:
        // showPage pops to the root first, so the item screen is pushed directly above the home
        // tabs.
        showPage(0);
        getNavigator2().navigateTo(GarveVikItemFragment.class).withSerializableValue("arg_presenter", new ShoppingListSearchItemList());
        break;
      case ACTION_SCANNER:
        showPage(0);
        // As the more tab's MorePermissionCallback: a grant opens the scanner, a refusal shows the rationale.
        permissionHelper.requestFromActivity(this, new PermissionManager.PermissionCallbacks() {
          @Override public void onPermissionsGranted(String[] granted) {
            getNavigator2().navigateTo(RemaScannerFragment.class);
          }

          @Override public String getRationale(String[] denied) {
            return languageCenter.translate(ResourceIds2.camera_permission_title, ResourceIds2.camera_permission_message);
          }
        }, Manifest.permission.CAMERA);
        break;
      case ACTION_SHOW_OFFERS:
        showPage(1);
        getNavigator2().navigateTo(CatalogsPagerFragment.class);
        break;
      case ACTION_SHOW_STORES:
        // Unlike the other shortcuts this one does not call showPage, so the stores section is
        // pushed on top of the current stack.
        getNavigator2().navigateTo(StoresFragment.class);
        break;
      case Intent.ACTION_MAIN:
        // A plain launcher start carries no push extra, so nothing is opened. Only a start from a
        // push notification reaches openDestination.
        PushMessage message = (PushMessage) intent.getSerializableExtra("extra_push_message");
        if (message != null) {
          Logger.debug("Opened from push message: %s", message);
          openDestination(NotificationPayload.fromRemoteMessage(message));
        }
        break;
      case Intent.ACTION_VIEW:
        handleRedirect(intent.getData());
        break;
      default:
        break;
    }
  }

  /**
   * Tries the handlers in a fixed order and stops at the first one that claims the URI: a MitID
   * widget on top of the stack, then belbeTorRouter, then the MobilePay callback path. A null URI
   * is ignored.
   */
  private void handleRedirect(Uri data) {
    if (data == null) {
      return;
    }
    SectionFragment top = getNavigator2().getTopSection();
    if (top instanceof MitIDWidget.WidgetProvider) {
      ((MitIDWidget.WidgetProvider) top).getWidget().handleRedirect(data);
      return;
    }
    if (belbeTorRouter.handleRedirect(data)) {
      return;
    }
    // Only the path is compared, exactly. A URI that no handler claims is dropped.
    if (!"/mobilepay_callback".equals(data.getPath())) {
      return;
    }
    // If no OrderDetailsFragment is anywhere in the stack, the MobilePay callback is dropped.
    SectionFragment order = getNavigator2().findSection(OrderDetailsFragment.class);
    if (order != null) {
      ((OrderDetailsFragment) order).handleMobilePayCallback(data);
    }
  }

  private void showBanner(NotificationPayload payload) {
    TopNotificationView banner = TopNotificationView.attachTo((ViewGroup) binding.getRoot(), payload, 0);
    // Each payload that dismissEvents emits is opened with openDestination. The subscription stays
    // in subscriptions.
    subscriptions.add(banner.dismissEvents().subscribe(tapped -> openDestination((NotificationPayload) tapped)));
    banner.show();
  }

  /** The place a notification or banner names, with the list or job id its message carried. */
  private void openDestination(NotificationPayload payload) {
    // A null destination or an unknown one does nothing. The id is checked only for shopping-list
    // destinations; the other cases pass it on as it is, including 0.
    String destination = payload.getDestination();
    int id = payload.getSequence();
    if (destination == null) {
      return;
    }
    switch (destination) {
      case "goto_shoppinglist":
      case "goto_invited_shoppinglist":
        showPage(0);
        // Example: goto_shoppinglist with id 0 only shows home page 0, while id 42 also activates
        // the list with remote id 42.
        if (id > 0) {
          subscriptions.add(shoppingListService.activateListByRemoteId(id).observeOn(AndroidSchedulers.mainThread())
              .subscribe(() -> {}, error -> Messenger.with(this).error(error).show()));
        }
        break;
      case "goto_user_job_list":
        showPage(0);
        getNavigator2().navigateTo(OrderListFragment.class);
        break;
      case "goto_user_job":
        showPage(0);
        getNavigator2().navigateTo(OrderDetailsFragment.class).withInt("order_id", id);
        break;
      case "goto_confirm_job":
        showPage(0);
        getNavigator2().navigateTo(OrderConfirmDeliveryFragment.class).withInt("order_id", id);
        break;
      case "goto_delivery_available_jobs":
        openTab(0, false, true, null);
        break;
      case "goto_delivery_job_list":
        openTab(1, false, true, null);
        break;
      case "goto_delivery_job":
        // Switches to delivery pager page 1 without a refresh, then pushes the job's details with
        // the ACCEPTED_JOBS task.
        openTab(1, false, false, null);
        getNavigator2().navigateTo(DeliveryFragment.class).withInt("job_id", id).withSerializableValue("job_task", JobTask.ACCEPTED_JOBS);
        break;
      default:
        break;
    }
  }

  /**
   * Pops the stack to the root, then sets the home page without animation. If the root is not a
   * MainFragment, the page is saved to preferences through saveSelectedPage instead.
   */
  private void showPage(int page) {
    NavigationController navigator = getNavigator2();
    navigator.popToRoot();
    SectionFragment root = navigator.getRootSection();
    if (root instanceof MainFragment) {
      ((MainFragment) root).setPage(page, false);
    } else {
      MainFragment.saveSelectedPage(preferences, page);
    }
  }

  @Override
  public NavigationController getNavigationController() {
    return getNavigator2();
  }

  @Override
  public void openHome() {
    showPage(0);
  }

  @Override
  public void openTab(int page, boolean smoothScroll, boolean refresh, Job job) {
    // Always pops to the root and selects home page 2 first. The page argument selects the page
    // inside the delivery pager, not the home page.
    showPage(2);
    // The delivery pager opens on this page when it doesn't exist yet (a cold start).
    DeliveryPagerFragment.saveSelectedPage(preferences, page);
    SectionFragment root = getNavigator2().getRootSection();
    if (root instanceof MainFragment) {
      ((MainFragment) root).navigateToJob(page, smoothScroll, refresh, job);
    }
  }

  @Override
  public void openLogin() {
    // Always pushes the login screen. requestLogin below does so only when no session is logged
    // in.
    getNavigator2().navigateTo(LoginMainFragment.class);
  }

  @Override
  public void requestLogin() {
    if (!sessionManager.isLoggedIn()) {
      openLogin();
    }
  }

  @Override
  public void showCampaign(Campaign campaign) {
    getNavigator2().navigateTo(ShoppingListFreeDeliveryFragment.class)
        .withSerializableValue("arg_campaign", campaign);
  }

  @Override
  public void onLimitReached() {
    // Shows a generic error, because no throwable is passed.
    Messenger.with(this).error().show();
  }

  @Override
  public void onOptionChosen(OrderShoppingOption option, ShoppingList list) {
    // start can return null, and only a non-null subscription is kept.
    Disposable order = orderStarter.start(option, list);
    if (order != null) {
      subscriptions.add(order);
    }
  }

  @Override
  public void onJobSelected(Job job) {
    getNavigator2().navigateTo(AcceptJobFragment.class).withJob(job);
  }

  @Override
  public void onRegistrationResult(RegistrationInfo.Type result, Bundle bundle) {
    // Every registration result clears the stack. Only a DELIVERY result also opens delivery pager
    // page 0 with a refresh.
    getNavigator2().popToRoot();
    if (result == RegistrationInfo.Type.DELIVERY) {
      openTab(0, false, true, null);
    }
  }

  @Override
  public void onCampaignSelected(Campaign campaign) {
    // A campaign with a null link does nothing. Otherwise the link is opened with a VIEW intent.
    if (campaign.getLink() != null) {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(campaign.getLink())));
    }
  }

  @Override
  public void onJobCompleted(int jobId) {
    // The delivery screen that opened the completion screen gets its "job_complete" result.
  }

  @Override
  public void onDismiss() {
    // Returns to delivery pager page 1 without a refresh, through the same path as
    // goto_delivery_job_list.
    openTab(1, false, false, null);
  }
}

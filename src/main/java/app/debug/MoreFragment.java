/*
 * Builds the top-level More section: a menu whose buttons open settings, terms, stores, catalogs,
 * newsletters, the camera scanner, customer service, login and, under a debug config, a debug
 * screen. onViewCreated subscribes every button click and the session's user stream into
 * disposables and registers the fragment as a session listener, which onDestroy removes. Login
 * state decides which header views show: onLoggedIn, onLoggedOut and each user update reach
 * bindLoginState through updateLoginState, while user data reaches bindUser through onUserChanged.
 * Its fields are filled by injection during onAttach, before onViewCreated reads them.
 */
package app.debug;

import app.resources.AppResources;

import account.fragment.LoginMainFragment;
import account.fragment.TermsFragment;

import app.address.SettingsPagerFragment;
import app.catalog2.CatalogsPagerFragment;
import app.coupon.ContactDelivererFragment;
import app.main.HomeListener;
import app.permission.PermissionManager;
import app.resources.ResourceIds2;
import app.screens.ChildFragmentHost;
import app.screens.SectionFragment;
import app.stores.ui.StoresFragment;
import app.util2.DateTimeUtils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.databinding.FragmentMoreBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.image.ImageLoader;
import dk.zalroza.rema1000.view.image.ImageOptions;

import dialog.Messenger;

import kotlin.Unit;

import newsletter.ui.NewslettersFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import repository.ContactInfoRepository;
import services.SessionManager;

import language.LanguageCenter;

import support.SupportLauncher;
import com.jakewharton.rxbinding3.view.RxView;

public class MoreFragment extends HiltInjectedFragmentBase implements ChildFragmentHost, SessionManager.SectionListener, SupportSection {

  /**
   * Package-private so MoreFragmentInjector's static setters can assign them; each stays null
   * until the base class injects on attach.
   */
  RemaConfig config;
  SessionManager session;
  ContactInfoRepository repository;
  ImageLoader.Loader imageLoader;
  PermissionManager permissionHelper;
  SupportLauncher supportHelper;
  SharedPreferences preferences;
  LanguageCenter stringResolver;

  /**
   * Static entry point so MorePermissionCallback, which cannot call the private openScreen, can
   * open a screen once permission is granted.
   */
  static void openScreenFromCallback(MoreFragment fragment, Class screenClass) {
    fragment.openScreen(screenClass);
  }

  private void openScreen(Class screenClass) {
    navigate(navigation -> pushScreen(screenClass, navigation));
  }

  private static void pushScreen(Class screenClass, NavigationController navigation) {
    navigation.createSwitchTransition(screenClass);
  }

  private static void pushSettings(User user, NavigationController navigation) {
    // Settings open on tab 0, and the delivery tab is requested only when user.isDelivery() is
    // true.
    navigation.createSwitchTransition(SettingsPagerFragment.class).withInt("initial_tab", 0)
        .withBoolean("show_delivery_tab", user.isDelivery());
  }

  private void openSettings(User user) {
    navigate(navigation -> pushSettings(user, navigation));
  }

  // A single job with a deliverer opens the deliverer contact, anything else opens support.
  private void onJobsLoaded(List<Job> jobs) {
    List<Job> deliveries = new ArrayList<>();
    for (Job job : jobs) {
      if (job.getDeliveryGuy() != null) {
        deliveries.add(job);
      }
    }
    // Example: jobs A (deliverer set) and B (none) leave one delivery, so A is passed on; two
    // deliveries or none both fall through to support.
    if (deliveries.size() == 1) {
      navigate(navigation -> presentContactDeliverer(deliveries, navigation));
    } else {
      supportHelper.openSupport(this);
    }
  }

  private void onCustomerServiceClicked(Unit unit) {
    // A failed jobs request becomes an empty list, so the click then opens support instead of
    // surfacing the error.
    disposables.add(repository.getJobs().onErrorReturn(error -> emptyJobsOnError(error))
        .subscribe(jobs -> onJobsLoaded(jobs)));
  }

  private void onLoginClicked(Unit unit) {
    // With no host the click does nothing; otherwise the host is treated as a HomeListener and the
    // login transition is started with clear-top enabled.
    SectionFragment.SectionHost host = this.host;
    if (host != null) {
      ((HomeListener) host).getNavigationController().createSwitchTransition(LoginMainFragment.class).enableClearTop();
    }
  }

  private void onDebugClicked(Unit unit) {
    openScreen(DebugFragment.class);
  }

  private void onSettingsClicked(Unit unit) {
    // Logged-in users first wait for the session's user so the settings transition can carry the
    // delivery flag; everyone else is sent to login through the host.
    if (session.isLoggedIn()) {
      disposables.add(session.getUser().subscribe(user -> openSettings(user)));
    } else {
      SectionFragment.SectionHost host = this.host;
      if (host != null) {
        ((HomeListener) host).requestLogin();
      }
    }
  }

  private void onTermsClicked(Unit unit) {
    openScreen(TermsFragment.class);
  }

  private void onStoresClicked(Unit unit) {
    openScreen(StoresFragment.class);
  }

  private void onCatalogClicked(Unit unit) {
    openScreen(CatalogsPagerFragment.class);
  }

  private void onNewslettersClicked(Unit unit) {
    openScreen(NewslettersFragment.class);
  }

  private void onScannerClicked(Unit unit) {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      // A device without any camera gets an explanatory dialog and no permission request.
      if (!activity.getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
        Messenger.with(activity).content(ResourceIds2.camera_unavailable_title, ResourceIds2.camera_unavailable_message).show();
        return;
      }
      // The callback opens the scanner when the camera permission is granted; results come back
      // through onRequestPermissionsResult.
      permissionHelper.requestFromActivity(activity, new MorePermissionCallback(this), "android.permission.CAMERA");
    }
  }

  private static List<Job> emptyJobsOnError(Throwable error) {
    return Collections.emptyList();
  }

  private static void presentContactDeliverer(List<Job> jobs, NavigationController navigation) {
    // Its only caller passes a list of exactly one job, so the first element is the order with the
    // deliverer.
    navigation.createSwitchTransition(ContactDelivererFragment.class).withSerializableValue("order", (Serializable) jobs.get(0));
  }

  private void bindUser(User user, FragmentMoreBinding viewBinding) {
    String photo = user.getPhoto();
    // A null or empty photo leaves the current picture, which after a logout is the placeholder.
    if (!TextUtils.isEmpty(photo)) {
      disposables.add(imageLoader.loadInto(viewBinding.moreProfilePicture, photo, ImageOptions.circular()).subscribe());
    }
    Float rating = user.getRating();
    // A missing rating is shown as 0, and receiving any user forces the logged-in layout.
    viewBinding.moreRatingView.setRating(rating != null ? rating.floatValue() : 0.0F);
    updateLoginState(true);
  }

  private void bindLoginState(boolean loggedIn, FragmentMoreBinding viewBinding) {
    // Login button and profile views never show together: logged out shows only the button, logged
    // in shows picture, rating, divider and newsletters button.
    viewBinding.moreButtonLogin.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
    viewBinding.moreProfilePicture.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    viewBinding.moreRatingView.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    viewBinding.moreButtonNewslettersDivider.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    viewBinding.moreButtonNewsletters.setVisibility(!loggedIn ? View.GONE : View.VISIBLE);
    if (!loggedIn) {
      // Resets the picture so a logged-out screen does not keep the previous user's photo.
      viewBinding.moreProfilePicture.setImageResource(AppResources.ic_profile_placeholder);
    }
    SupportLauncher launcher = supportHelper;
    // Guards a call that arrives before injection has assigned supportHelper.
    if (launcher != null) {
      launcher.refresh(this);
    }
  }

  private void onUserChanged(User user) {
    withBinding(viewBinding -> bindUser(user, (FragmentMoreBinding) viewBinding));
  }

  private void updateLoginState(boolean loggedIn) {
    withBinding(viewBinding -> bindLoginState(loggedIn, (FragmentMoreBinding) viewBinding));
  }

  @Override
  public Analytics.Screen getScreen() {
    return Analytics.Screen.MORE;
  }

  @Override
  public SupportSection.BottomMarginBehaviour getBottomMarginBehaviour() {
    return SupportSection.BottomMarginBehaviour.FROM_PARENT;
  }

  public boolean isTopLevel() {
    return true;
  }

  @Override
  public SupportSection.Name getSectionName() {
    return SupportSection.Name.MORE;
  }

  @Override
  public void onLoggedIn() {
    updateLoginState(true);
  }

  @Override
  public int getSectionIndex() {
    return 2;
  }

  @Override
  public void onDestroy() {
    // Pairs with the addListener call in onViewCreated so the session stops calling onLoggedIn and
    // onLoggedOut on this fragment.
    session.removeListener(this);
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      // Forwards the result to permissionHelper, which received the request and its callback in
      // onScannerClicked.
      permissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Registering here lets onLoggedIn and onLoggedOut update the views that this call binds.
    session.addListener(this);
    disposables.add(RxView.clicks(((FragmentMoreBinding) binding).moreButtonSettings).subscribe(unit -> onSettingsClicked(unit)));
    disposables.add(RxView.clicks(((FragmentMoreBinding) binding).moreButtonTerms).subscribe(unit -> onTermsClicked(unit)));
    disposables.add(RxView.clicks(((FragmentMoreBinding) binding).moreButtonStores).subscribe(unit -> onStoresClicked(unit)));
    disposables.add(RxView.clicks(((FragmentMoreBinding) binding).moreButtonCatalog).subscribe(unit -> onCatalogClicked(unit)));
    disposables.add(RxView.clicks(((FragmentMoreBinding) binding).moreButtonNewsletters).subscribe(unit -> onNewslettersClicked(unit)));
    disposables.add(RxView.clicks(((FragmentMoreBinding) binding).moreButtonScanner).subscribe(unit -> onScannerClicked(unit)));
    disposables.add(RxView.clicks(((FragmentMoreBinding) binding).moreButtonCustomerService)
        .subscribe(unit -> onCustomerServiceClicked(unit)));
    disposables.add(RxView.clicks(((FragmentMoreBinding) binding).moreButtonLogin).subscribe(unit -> onLoginClicked(unit)));
    // Sets visibility from the current session straight away, before the user stream emits
    // anything.
    updateLoginState(session.isLoggedIn());
    // Absent user values are dropped, so only a present user rebinds; the logged-out layout comes
    // from onLoggedOut.
    disposables.add(session.observeUser().filter(value -> ((Repository.Value) value).isPresent())
        .map(value -> ((Repository.Value) value).get())
        .subscribe(user -> onUserChanged((User) user)));
    // Outside a debug config the debug button is hidden and gets no click subscription; under
    // debug its label includes config.environmentName.
    if (config.isDebug()) {
      ((FragmentMoreBinding) binding).moreButtonDebug.setText(getString(ResourceIds2.more_debug_button, config.environmentName));
      disposables.add(RxView.clicks(((FragmentMoreBinding) binding).moreButtonDebug).subscribe(unit -> onDebugClicked(unit)));
    } else {
      ((FragmentMoreBinding) binding).moreButtonDebug.setVisibility(View.GONE);
    }
    // The new badge is hidden once DateTimeUtils reports the cutoff has passed.
    if (DateTimeUtils.isAfterCutoff()) {
      ((FragmentMoreBinding) binding).badgeNew.setVisibility(View.GONE);
    }
  }

  @Override
  public void onLoggedOut() {
    updateLoginState(false);
  }

  public boolean showsBackButton() {
    return false;
  }

  /**
   * The binding type that every cast of binding in this class assumes.
   */
  @Override protected Class getBindingClass() {
    return FragmentMoreBinding.class;
  }
}

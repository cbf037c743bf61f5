/*
 * Binds the debug screen layout to typed fields: inflate turns the layout resource into a view
 * tree and hands its root to bind, which looks up each required child by resource id and passes
 * them all to the private constructor. bind checks the views in a fixed order and stops at the
 * first id that finds nothing, reporting that id's resource name in a NullPointerException, so a
 * returned binding never holds a null view. The root itself must be a ConstraintLayout and is
 * reached through getRoot. All fields are final and set once, so a binding keeps the references it
 * was built with even if the tree later changes.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentDebugBinding implements ViewBinding {
  /**
   * Same object that bind received, already cast to ConstraintLayout; kept private and reached
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field from here on holds the view bind found under the matching id; because the
   * constructor is only reached after every lookup returned non-null, none of them is null in a
   * built binding.
   */
  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final Button debugAlgoliaQueriesReset;

  @NonNull
  public final CustomFontTextView debugAlgoliaQueryCount;

  @NonNull
  public final TextView debugApiUrl;

  @NonNull
  public final TextView debugAuthToken;

  @NonNull
  public final Button debugAuthTokenCopy;

  @NonNull
  public final TextView debugBankAccountId;

  @NonNull
  public final Button debugBankAccountIdCopy;

  @NonNull
  public final CustomFontButton debugButtonTest;

  @NonNull
  public final Button debugCampaignReset;

  @NonNull
  public final TextView debugCompetitionVersion;

  @NonNull
  public final LinearLayout debugContentView;

  @NonNull
  public final CustomFontTextView debugDeviceInfo;

  @NonNull
  public final TextView debugEnvironment;

  @NonNull
  public final Button debugEnvironmentSelect;

  @NonNull
  public final LinearLayout debugFeatureFlagsContainer;

  @NonNull
  public final TextView debugFirebaseToken;

  @NonNull
  public final Button debugFirebaseTokenCopy;

  @NonNull
  public final SwitchCompat debugFlagLogResponseBodies;

  @NonNull
  public final SwitchCompat debugFlagSuppressPrematureShopping;

  @NonNull
  public final Button debugNotifyOffersReset;

  @NonNull
  public final Button debugOnboardingDismiss;

  @NonNull
  public final Button debugOnboardingReset;

  @NonNull
  public final Button debugOnboardingShowBags;

  @NonNull
  public final Button debugOnboardingShowBagsContext;

  @NonNull
  public final Button debugOnboardingShowDrivingbook;

  @NonNull
  public final Button debugPlayPushSound;

  @NonNull
  public final Button debugPosDisclaimerReset;

  @NonNull
  public final Button debugRateNudgingReset;

  @NonNull
  public final ScrollView debugScrollView;

  @NonNull
  public final TextView debugShoppingListId;

  /**
   * Filled from the view with id debug_shopping_list_id_self_scan; the field name and the id
   * differ, so trace it to the layout by that id.
   */
  @NonNull
  public final Button debugShoppingListIdBelbeTor;

  @NonNull
  public final Button debugSwipeNudgingReset;

  @NonNull
  public final EditText debugTestBaseUrl;

  @NonNull
  public final EditText debugTestRelativeUrl;

  @NonNull
  public final LinearLayout debugThemesContainer;

  @NonNull
  public final TextView debugUserAgreementVersion;

  @NonNull
  public final TextView debugUserId;

  @NonNull
  public final Button debugUserIdCopy;

  /**
   * This and the next two fields come from the ids debug_virtual_store_delete,
   * debug_virtual_store_load and debug_virtual_store_reset, not from ids matching their field
   * names.
   */
  @NonNull
  public final Button debugGarveVikDelete;

  @NonNull
  public final Button debugGarveVikLoad;

  @NonNull
  public final Button debugGarveVikReset;

  @NonNull
  public final Button debugWifiNotification;

  @NonNull
  public final EditText debugWifiPassword;

  @NonNull
  public final EditText debugWifiSsid;

  /**
   * Declared as plain View, so any view class under the focus_sponge id is accepted.
   */
  @NonNull
  public final View focusSponge;

  /**
   * A ConstraintLayout Guideline; it is bound like the other views and must be present under
   * margin_content_top.
   */
  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  /**
   * Private so the only way to build an instance is bind, which supplies every view already
   * checked for null; parameters follow the field order and are assigned one to one.
   */
  private FragmentDebugBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Button debugAlgoliaQueriesReset,
      @NonNull CustomFontTextView debugAlgoliaQueryCount, @NonNull TextView debugApiUrl,
      @NonNull TextView debugAuthToken, @NonNull Button debugAuthTokenCopy,
      @NonNull TextView debugBankAccountId, @NonNull Button debugBankAccountIdCopy,
      @NonNull CustomFontButton debugButtonTest, @NonNull Button debugCampaignReset,
      @NonNull TextView debugCompetitionVersion, @NonNull LinearLayout debugContentView,
      @NonNull CustomFontTextView debugDeviceInfo, @NonNull TextView debugEnvironment,
      @NonNull Button debugEnvironmentSelect, @NonNull LinearLayout debugFeatureFlagsContainer,
      @NonNull TextView debugFirebaseToken, @NonNull Button debugFirebaseTokenCopy,
      @NonNull SwitchCompat debugFlagLogResponseBodies,
      @NonNull SwitchCompat debugFlagSuppressPrematureShopping,
      @NonNull Button debugNotifyOffersReset, @NonNull Button debugOnboardingDismiss,
      @NonNull Button debugOnboardingReset, @NonNull Button debugOnboardingShowBags,
      @NonNull Button debugOnboardingShowBagsContext,
      @NonNull Button debugOnboardingShowDrivingbook, @NonNull Button debugPlayPushSound,
      @NonNull Button debugPosDisclaimerReset, @NonNull Button debugRateNudgingReset,
      @NonNull ScrollView debugScrollView, @NonNull TextView debugShoppingListId,
      @NonNull Button debugShoppingListIdBelbeTor, @NonNull Button debugSwipeNudgingReset,
      @NonNull EditText debugTestBaseUrl, @NonNull EditText debugTestRelativeUrl,
      @NonNull LinearLayout debugThemesContainer, @NonNull TextView debugUserAgreementVersion,
      @NonNull TextView debugUserId, @NonNull Button debugUserIdCopy,
      @NonNull Button debugGarveVikDelete, @NonNull Button debugGarveVikLoad,
      @NonNull Button debugGarveVikReset, @NonNull Button debugWifiNotification,
      @NonNull EditText debugWifiPassword, @NonNull EditText debugWifiSsid,
      @NonNull View focusSponge, @NonNull Guideline marginContentTop,
      @NonNull View toolbarBackground, @NonNull CustomFontTextView toolbarHeader) {
    // References are stored as given, with no checks of their own; the non-null guarantee rests
    // entirely on bind.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.debugAlgoliaQueriesReset = debugAlgoliaQueriesReset;
    this.debugAlgoliaQueryCount = debugAlgoliaQueryCount;
    this.debugApiUrl = debugApiUrl;
    this.debugAuthToken = debugAuthToken;
    this.debugAuthTokenCopy = debugAuthTokenCopy;
    this.debugBankAccountId = debugBankAccountId;
    this.debugBankAccountIdCopy = debugBankAccountIdCopy;
    this.debugButtonTest = debugButtonTest;
    this.debugCampaignReset = debugCampaignReset;
    this.debugCompetitionVersion = debugCompetitionVersion;
    this.debugContentView = debugContentView;
    this.debugDeviceInfo = debugDeviceInfo;
    this.debugEnvironment = debugEnvironment;
    this.debugEnvironmentSelect = debugEnvironmentSelect;
    this.debugFeatureFlagsContainer = debugFeatureFlagsContainer;
    this.debugFirebaseToken = debugFirebaseToken;
    this.debugFirebaseTokenCopy = debugFirebaseTokenCopy;
    this.debugFlagLogResponseBodies = debugFlagLogResponseBodies;
    this.debugFlagSuppressPrematureShopping = debugFlagSuppressPrematureShopping;
    this.debugNotifyOffersReset = debugNotifyOffersReset;
    this.debugOnboardingDismiss = debugOnboardingDismiss;
    this.debugOnboardingReset = debugOnboardingReset;
    this.debugOnboardingShowBags = debugOnboardingShowBags;
    this.debugOnboardingShowBagsContext = debugOnboardingShowBagsContext;
    this.debugOnboardingShowDrivingbook = debugOnboardingShowDrivingbook;
    this.debugPlayPushSound = debugPlayPushSound;
    this.debugPosDisclaimerReset = debugPosDisclaimerReset;
    this.debugRateNudgingReset = debugRateNudgingReset;
    this.debugScrollView = debugScrollView;
    this.debugShoppingListId = debugShoppingListId;
    this.debugShoppingListIdBelbeTor = debugShoppingListIdBelbeTor;
    this.debugSwipeNudgingReset = debugSwipeNudgingReset;
    this.debugTestBaseUrl = debugTestBaseUrl;
    this.debugTestRelativeUrl = debugTestRelativeUrl;
    this.debugThemesContainer = debugThemesContainer;
    this.debugUserAgreementVersion = debugUserAgreementVersion;
    this.debugUserId = debugUserId;
    this.debugUserIdCopy = debugUserIdCopy;
    this.debugGarveVikDelete = debugGarveVikDelete;
    this.debugGarveVikLoad = debugGarveVikLoad;
    this.debugGarveVikReset = debugGarveVikReset;
    this.debugWifiNotification = debugWifiNotification;
    this.debugWifiPassword = debugWifiPassword;
    this.debugWifiSsid = debugWifiSsid;
    this.focusSponge = focusSponge;
    this.marginContentTop = marginContentTop;
    this.toolbarBackground = toolbarBackground;
    this.toolbarHeader = toolbarHeader;
  }

  /**
   * Returns the root captured in bind; for a binding made by inflate this is the newly inflated
   * top view, never the parent passed in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout attributes get no layout
   * params from a parent.
   */
  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, since addView is called
   * on it directly.
   */
  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's own root rather than
    // parent; a non-null parent still lets the inflater build matching layout params for that
    // root.
    View root = inflater.inflate(LayoutIds.fragment_debug, parent, false);
    // Attaching happens before bind, so if a lookup then fails and bind throws, root stays added
    // to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only root's descendants, so views already present in parent do not affect the
    // lookups.
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one from inflate; it throws rather than returning
   * a partly filled binding.
   */
  @NonNull
  public static FragmentDebugBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The labeled block gives a single error exit: any failed lookup breaks out of it, skipping
    // the return, and falls through to the exception code below with id still set to the id that
    // failed.
    missingId: {
      id = ResourceIds.btn_back;
      // findChildViewById looks through rootView's descendants at any depth and yields null when
      // none has this id; rootView itself is not matched.
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.debug_algolia_queries_reset;
      // Checks run in constructor-parameter order, not the layout's order, so the error always
      // names the first missing id in this sequence.
      Button debugAlgoliaQueriesReset = ViewBindings.findChildViewById(rootView, id);
      if (debugAlgoliaQueriesReset == null) {
        break missingId;
      }

      id = ResourceIds.debug_algolia_query_count;
      // The target type comes from the assignment, so a view of a different class under this id
      // causes a ClassCastException here instead of a break to the error exit.
      CustomFontTextView debugAlgoliaQueryCount = ViewBindings.findChildViewById(rootView, id);
      if (debugAlgoliaQueryCount == null) {
        break missingId;
      }

      id = ResourceIds.debug_api_url;
      // Worked case: if debug_api_url is absent but the three ids before it are found, the block
      // breaks here with id equal to ResourceIds.debug_api_url and no later id is checked; a
      // second missing view further down would only be reported after this one is added.
      TextView debugApiUrl = ViewBindings.findChildViewById(rootView, id);
      if (debugApiUrl == null) {
        break missingId;
      }

      id = ResourceIds.debug_auth_token;
      TextView debugAuthToken = ViewBindings.findChildViewById(rootView, id);
      if (debugAuthToken == null) {
        break missingId;
      }

      id = ResourceIds.debug_auth_token_copy;
      Button debugAuthTokenCopy = ViewBindings.findChildViewById(rootView, id);
      if (debugAuthTokenCopy == null) {
        break missingId;
      }

      id = ResourceIds.debug_bank_account_id;
      TextView debugBankAccountId = ViewBindings.findChildViewById(rootView, id);
      if (debugBankAccountId == null) {
        break missingId;
      }

      id = ResourceIds.debug_bank_account_id_copy;
      Button debugBankAccountIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (debugBankAccountIdCopy == null) {
        break missingId;
      }

      id = ResourceIds.debug_button_test;
      CustomFontButton debugButtonTest = ViewBindings.findChildViewById(rootView, id);
      if (debugButtonTest == null) {
        break missingId;
      }

      id = ResourceIds.debug_campaign_reset;
      Button debugCampaignReset = ViewBindings.findChildViewById(rootView, id);
      if (debugCampaignReset == null) {
        break missingId;
      }

      id = ResourceIds.debug_competition_version;
      TextView debugCompetitionVersion = ViewBindings.findChildViewById(rootView, id);
      if (debugCompetitionVersion == null) {
        break missingId;
      }

      id = ResourceIds.debug_content_view;
      // This and the other LinearLayout lookups require that class or a subclass under the id, for
      // the same assignment-cast reason as above.
      LinearLayout debugContentView = ViewBindings.findChildViewById(rootView, id);
      if (debugContentView == null) {
        break missingId;
      }

      id = ResourceIds.debug_device_info;
      CustomFontTextView debugDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (debugDeviceInfo == null) {
        break missingId;
      }

      id = ResourceIds.debug_environment;
      TextView debugEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (debugEnvironment == null) {
        break missingId;
      }

      id = ResourceIds.debug_environment_select;
      Button debugEnvironmentSelect = ViewBindings.findChildViewById(rootView, id);
      if (debugEnvironmentSelect == null) {
        break missingId;
      }

      id = ResourceIds.debug_feature_flags_container;
      LinearLayout debugFeatureFlagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (debugFeatureFlagsContainer == null) {
        break missingId;
      }

      id = ResourceIds.debug_firebase_token;
      TextView debugFirebaseToken = ViewBindings.findChildViewById(rootView, id);
      if (debugFirebaseToken == null) {
        break missingId;
      }

      id = ResourceIds.debug_firebase_token_copy;
      Button debugFirebaseTokenCopy = ViewBindings.findChildViewById(rootView, id);
      if (debugFirebaseTokenCopy == null) {
        break missingId;
      }

      id = ResourceIds.debug_flag_log_response_bodies;
      // SwitchCompat comes from AppCompat; the view under this id must be that class or a
      // subclass.
      SwitchCompat debugFlagLogResponseBodies = ViewBindings.findChildViewById(rootView, id);
      if (debugFlagLogResponseBodies == null) {
        break missingId;
      }

      id = ResourceIds.debug_flag_suppress_premature_shopping;
      SwitchCompat debugFlagSuppressPrematureShopping = ViewBindings.findChildViewById(rootView, id);
      if (debugFlagSuppressPrematureShopping == null) {
        break missingId;
      }

      id = ResourceIds.debug_notify_offers_reset;
      Button debugNotifyOffersReset = ViewBindings.findChildViewById(rootView, id);
      if (debugNotifyOffersReset == null) {
        break missingId;
      }

      id = ResourceIds.debug_onboarding_dismiss;
      Button debugOnboardingDismiss = ViewBindings.findChildViewById(rootView, id);
      if (debugOnboardingDismiss == null) {
        break missingId;
      }

      id = ResourceIds.debug_onboarding_reset;
      Button debugOnboardingReset = ViewBindings.findChildViewById(rootView, id);
      if (debugOnboardingReset == null) {
        break missingId;
      }

      id = ResourceIds.debug_onboarding_show_bags;
      Button debugOnboardingShowBags = ViewBindings.findChildViewById(rootView, id);
      if (debugOnboardingShowBags == null) {
        break missingId;
      }

      id = ResourceIds.debug_onboarding_show_bags_context;
      Button debugOnboardingShowBagsContext = ViewBindings.findChildViewById(rootView, id);
      if (debugOnboardingShowBagsContext == null) {
        break missingId;
      }

      id = ResourceIds.debug_onboarding_show_drivingbook;
      Button debugOnboardingShowDrivingbook = ViewBindings.findChildViewById(rootView, id);
      if (debugOnboardingShowDrivingbook == null) {
        break missingId;
      }

      id = ResourceIds.debug_play_push_sound;
      Button debugPlayPushSound = ViewBindings.findChildViewById(rootView, id);
      if (debugPlayPushSound == null) {
        break missingId;
      }

      id = ResourceIds.debug_pos_disclaimer_reset;
      Button debugPosDisclaimerReset = ViewBindings.findChildViewById(rootView, id);
      if (debugPosDisclaimerReset == null) {
        break missingId;
      }

      id = ResourceIds.debug_rate_nudging_reset;
      Button debugRateNudgingReset = ViewBindings.findChildViewById(rootView, id);
      if (debugRateNudgingReset == null) {
        break missingId;
      }

      id = ResourceIds.debug_scroll_view;
      // Looked up by id like the rest, so its position in the tree does not matter as long as it
      // sits below the root.
      ScrollView debugScrollView = ViewBindings.findChildViewById(rootView, id);
      if (debugScrollView == null) {
        break missingId;
      }

      id = ResourceIds.debug_shopping_list_id;
      TextView debugShoppingListId = ViewBindings.findChildViewById(rootView, id);
      if (debugShoppingListId == null) {
        break missingId;
      }

      id = ResourceIds.debug_shopping_list_id_self_scan;
      Button debugShoppingListIdBelbeTor = ViewBindings.findChildViewById(rootView, id);
      if (debugShoppingListIdBelbeTor == null) {
        break missingId;
      }

      id = ResourceIds.debug_swipe_nudging_reset;
      Button debugSwipeNudgingReset = ViewBindings.findChildViewById(rootView, id);
      if (debugSwipeNudgingReset == null) {
        break missingId;
      }

      id = ResourceIds.debug_test_base_url;
      EditText debugTestBaseUrl = ViewBindings.findChildViewById(rootView, id);
      if (debugTestBaseUrl == null) {
        break missingId;
      }

      id = ResourceIds.debug_test_relative_url;
      EditText debugTestRelativeUrl = ViewBindings.findChildViewById(rootView, id);
      if (debugTestRelativeUrl == null) {
        break missingId;
      }

      id = ResourceIds.debug_themes_container;
      LinearLayout debugThemesContainer = ViewBindings.findChildViewById(rootView, id);
      if (debugThemesContainer == null) {
        break missingId;
      }

      id = ResourceIds.debug_user_agreement_version;
      TextView debugUserAgreementVersion = ViewBindings.findChildViewById(rootView, id);
      if (debugUserAgreementVersion == null) {
        break missingId;
      }

      id = ResourceIds.debug_user_id;
      TextView debugUserId = ViewBindings.findChildViewById(rootView, id);
      if (debugUserId == null) {
        break missingId;
      }

      id = ResourceIds.debug_user_id_copy;
      Button debugUserIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (debugUserIdCopy == null) {
        break missingId;
      }

      id = ResourceIds.debug_virtual_store_delete;
      Button debugGarveVikDelete = ViewBindings.findChildViewById(rootView, id);
      if (debugGarveVikDelete == null) {
        break missingId;
      }

      id = ResourceIds.debug_virtual_store_load;
      Button debugGarveVikLoad = ViewBindings.findChildViewById(rootView, id);
      if (debugGarveVikLoad == null) {
        break missingId;
      }

      id = ResourceIds.debug_virtual_store_reset;
      Button debugGarveVikReset = ViewBindings.findChildViewById(rootView, id);
      if (debugGarveVikReset == null) {
        break missingId;
      }

      id = ResourceIds.debug_wifi_notification;
      Button debugWifiNotification = ViewBindings.findChildViewById(rootView, id);
      if (debugWifiNotification == null) {
        break missingId;
      }

      id = ResourceIds.debug_wifi_password;
      EditText debugWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (debugWifiPassword == null) {
        break missingId;
      }

      id = ResourceIds.debug_wifi_ssid;
      EditText debugWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (debugWifiSsid == null) {
        break missingId;
      }

      id = ResourceIds.focus_sponge;
      View focusSponge = ViewBindings.findChildViewById(rootView, id);
      if (focusSponge == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_header;
      // Last check; falling past it means every lookup in the block succeeded.
      CustomFontTextView toolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeader == null) {
        break missingId;
      }

      // The root cast runs only after every child was found, so a root that is not a
      // ConstraintLayout fails with a ClassCastException, not the missing-view message.
      return new FragmentDebugBinding((ConstraintLayout) rootView, btnBack, debugAlgoliaQueriesReset,
          debugAlgoliaQueryCount, debugApiUrl, debugAuthToken, debugAuthTokenCopy,
          debugBankAccountId, debugBankAccountIdCopy, debugButtonTest, debugCampaignReset,
          debugCompetitionVersion, debugContentView, debugDeviceInfo, debugEnvironment,
          debugEnvironmentSelect, debugFeatureFlagsContainer, debugFirebaseToken,
          debugFirebaseTokenCopy, debugFlagLogResponseBodies, debugFlagSuppressPrematureShopping,
          debugNotifyOffersReset, debugOnboardingDismiss, debugOnboardingReset,
          debugOnboardingShowBags, debugOnboardingShowBagsContext, debugOnboardingShowDrivingbook,
          debugPlayPushSound, debugPosDisclaimerReset, debugRateNudgingReset, debugScrollView,
          debugShoppingListId, debugShoppingListIdBelbeTor, debugSwipeNudgingReset,
          debugTestBaseUrl, debugTestRelativeUrl, debugThemesContainer, debugUserAgreementVersion,
          debugUserId, debugUserIdCopy, debugGarveVikDelete, debugGarveVikLoad,
          debugGarveVikReset, debugWifiNotification, debugWifiPassword, debugWifiSsid,
          focusSponge, marginContentTop, toolbarBackground, toolbarHeader);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the cause is an absent view, so a
    // caller catching by type must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

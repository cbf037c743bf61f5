/*
 * Gives typed access to the eighteen required views of a layout whose root is a FrameLayout, so
 * callers reach them without repeated lookups. inflate builds the tree from
 * LayoutIds.fragmentSettingsConfig, adds it to a parent if asked, and passes the root to bind.
 * bind looks each view up by ID in declaration order and stops at the first one it cannot find,
 * throwing with that ID's resource name. Only when every lookup succeeds is the root cast and the
 * private constructor called, so every field of an existing binding refers to a view found under
 * the root.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.BankAccountSettingsView;
import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;

public final class FragmentSettingsConfigBinding implements ViewBinding {
  /**
   * Set from the root passed to bind; it is cast to FrameLayout only after all child lookups
   * succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field and the ones below are found under the root by ID in bind, and each is non-null
   * once a binding exists.
   */
  @NonNull
  public final BankAccountSettingsView configBankAccountSettings;

  @NonNull
  public final AppCompatImageButton configButtonInfoDrivingBook;

  @NonNull
  public final AppCompatImageButton configButtonInfoBelbeTor;

  @NonNull
  public final CustomFontTextView configChooseSponsorclub;

  @NonNull
  public final LinearLayout configDrivingBookLayout;

  @NonNull
  public final LinearLayout configBelbeTorLayout;

  @NonNull
  public final LinearLayout configSponsorclub;

  @NonNull
  public final LinearLayout configSponsorclubOptionLayout;

  /**
   * The three switches are looked up in the order driving book, notifications, then BelbeTor. That
   * order decides which ID is reported when more than one is absent.
   */
  @NonNull
  public final SwitchCompat configSwitchDrivingBook;

  @NonNull
  public final SwitchCompat configSwitchNotifications;

  @NonNull
  public final SwitchCompat configSwitchBelbeTor;

  @NonNull
  public final CustomFontTextView configValidationDetails;

  @NonNull
  public final CustomFontTextView configValidationDetailsDisclaimer;

  @NonNull
  public final CustomFontButton configValidationDetailsShowReceipt;

  @NonNull
  public final CustomFontButton configValidationDetailsValidate;

  @NonNull
  public final CustomFontTextView configValidationHeader;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final ScrollView settingsConfigScroll;

  /**
   * Private, so the only way to obtain an instance is through bind, which checks every argument
   * for null first.
   */
  private FragmentSettingsConfigBinding(@NonNull FrameLayout rootView,
      @NonNull BankAccountSettingsView configBankAccountSettings,
      @NonNull AppCompatImageButton configButtonInfoDrivingBook,
      @NonNull AppCompatImageButton configButtonInfoBelbeTor,
      @NonNull CustomFontTextView configChooseSponsorclub,
      @NonNull LinearLayout configDrivingBookLayout, @NonNull LinearLayout configBelbeTorLayout,
      @NonNull LinearLayout configSponsorclub,
      @NonNull LinearLayout configSponsorclubOptionLayout,
      @NonNull SwitchCompat configSwitchDrivingBook,
      @NonNull SwitchCompat configSwitchNotifications,
      @NonNull SwitchCompat configSwitchBelbeTor,
      @NonNull CustomFontTextView configValidationDetails,
      @NonNull CustomFontTextView configValidationDetailsDisclaimer,
      @NonNull CustomFontButton configValidationDetailsShowReceipt,
      @NonNull CustomFontButton configValidationDetailsValidate,
      @NonNull CustomFontTextView configValidationHeader, @NonNull ProgressView progressView,
      @NonNull ScrollView settingsConfigScroll) {
    this.rootView = rootView;
    this.configBankAccountSettings = configBankAccountSettings;
    this.configButtonInfoDrivingBook = configButtonInfoDrivingBook;
    this.configButtonInfoBelbeTor = configButtonInfoBelbeTor;
    this.configChooseSponsorclub = configChooseSponsorclub;
    this.configDrivingBookLayout = configDrivingBookLayout;
    this.configBelbeTorLayout = configBelbeTorLayout;
    this.configSponsorclub = configSponsorclub;
    this.configSponsorclubOptionLayout = configSponsorclubOptionLayout;
    this.configSwitchDrivingBook = configSwitchDrivingBook;
    this.configSwitchNotifications = configSwitchNotifications;
    this.configSwitchBelbeTor = configSwitchBelbeTor;
    this.configValidationDetails = configValidationDetails;
    this.configValidationDetailsDisclaimer = configValidationDetailsDisclaimer;
    this.configValidationDetailsShowReceipt = configValidationDetailsShowReceipt;
    this.configValidationDetailsValidate = configValidationDetailsValidate;
    this.configValidationHeader = configValidationHeader;
    this.progressView = progressView;
    this.settingsConfigScroll = settingsConfigScroll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so the value passed to bind is always the inflated
    // FrameLayout root and not the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(LayoutIds.fragmentSettingsConfig, parent, false/* attachToParent */);
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsConfigBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. When a lookup returns null it keeps that ID, which
    // the code after the labelled block turns into the error message.
    int id;
    // The nested null checks form a chain in declaration order. For example, if the notifications
    // switch is missing, the first nine lookups succeed, id stays at
    // ResourceIds.configSwitchNotifications, and the last eight views are never searched for.
    missingId: {
      id = ResourceIds.configBankAccountSettings;
      // findChildViewById returns null when no view under the root has the ID. The generic result
      // is cast to the declared widget type, so a view of the wrong type fails with
      // ClassCastException rather than being reported as missing.
      BankAccountSettingsView configBankAccountSettings = ViewBindings.findChildViewById(rootView, id);
      if (configBankAccountSettings != null) {
        id = ResourceIds.configButtonInfoDrivingBook;
        AppCompatImageButton configButtonInfoDrivingBook = ViewBindings.findChildViewById(rootView, id);
        if (configButtonInfoDrivingBook != null) {
          id = ResourceIds.configButtonInfoBelbeTor;
          AppCompatImageButton configButtonInfoBelbeTor = ViewBindings.findChildViewById(rootView, id);
          if (configButtonInfoBelbeTor != null) {
            id = ResourceIds.configChooseSponsorclub;
            CustomFontTextView configChooseSponsorclub = ViewBindings.findChildViewById(rootView, id);
            if (configChooseSponsorclub != null) {
              id = ResourceIds.configDrivingBookLayout;
              LinearLayout configDrivingBookLayout = ViewBindings.findChildViewById(rootView, id);
              if (configDrivingBookLayout != null) {
                id = ResourceIds.configBelbeTorLayout;
                LinearLayout configBelbeTorLayout = ViewBindings.findChildViewById(rootView, id);
                if (configBelbeTorLayout != null) {
                  id = ResourceIds.configSponsorclub;
                  LinearLayout configSponsorclub = ViewBindings.findChildViewById(rootView, id);
                  if (configSponsorclub != null) {
                    id = ResourceIds.configSponsorclubOptionLayout;
                    LinearLayout configSponsorclubOptionLayout = ViewBindings.findChildViewById(rootView, id);
                    if (configSponsorclubOptionLayout != null) {
                      id = ResourceIds.configSwitchDrivingBook;
                      SwitchCompat configSwitchDrivingBook = ViewBindings.findChildViewById(rootView, id);
                      if (configSwitchDrivingBook != null) {
                        id = ResourceIds.configSwitchNotifications;
                        SwitchCompat configSwitchNotifications = ViewBindings.findChildViewById(rootView, id);
                        if (configSwitchNotifications != null) {
                          id = ResourceIds.configSwitchBelbeTor;
                          SwitchCompat configSwitchBelbeTor = ViewBindings.findChildViewById(rootView, id);
                          if (configSwitchBelbeTor != null) {
                            id = ResourceIds.configValidationDetails;
                            CustomFontTextView configValidationDetails = ViewBindings.findChildViewById(rootView, id);
                            if (configValidationDetails != null) {
                              id = ResourceIds.configValidationDetailsDisclaimer;
                              CustomFontTextView configValidationDetailsDisclaimer = ViewBindings.findChildViewById(rootView, id);
                              if (configValidationDetailsDisclaimer != null) {
                                id = ResourceIds.configValidationDetailsShowReceipt;
                                CustomFontButton configValidationDetailsShowReceipt = ViewBindings.findChildViewById(rootView, id);
                                if (configValidationDetailsShowReceipt != null) {
                                  id = ResourceIds.configValidationDetailsValidate;
                                  CustomFontButton configValidationDetailsValidate = ViewBindings.findChildViewById(rootView, id);
                                  if (configValidationDetailsValidate != null) {
                                    id = ResourceIds.configValidationHeader;
                                    CustomFontTextView configValidationHeader = ViewBindings.findChildViewById(rootView, id);
                                    if (configValidationHeader != null) {
                                      id = ResourceIds.progressView;
                                      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
                                      if (progressView != null) {
                                        id = ResourceIds.settingsConfigScroll;
                                        ScrollView settingsConfigScroll = ViewBindings.findChildViewById(rootView, id);
                                        if (settingsConfigScroll != null) {
                                          // The FrameLayout cast comes after all eighteen lookups,
                                          // so a layout missing a view reports that ID even if its
                                          // root is not a FrameLayout. The cast can fail only once
                                          // every view has been found.
                                          return new FragmentSettingsConfigBinding((FrameLayout) rootView, configBankAccountSettings, configButtonInfoDrivingBook, configButtonInfoBelbeTor, configChooseSponsorclub, configDrivingBookLayout, configBelbeTorLayout, configSponsorclub, configSponsorclubOptionLayout, configSwitchDrivingBook, configSwitchNotifications, configSwitchBelbeTor, configValidationDetails, configValidationDetailsDisclaimer, configValidationDetailsShowReceipt, configValidationDetailsValidate, configValidationHeader, progressView, settingsConfigScroll);
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Converts the last tried numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for a layout that lacks a required view, not for a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

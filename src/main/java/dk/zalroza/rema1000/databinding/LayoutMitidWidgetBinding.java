/*
 * Binds the layout_mitid_widget layout to fifteen typed fields: two guidelines, a progress view, a
 * success section and a status section. Each of those two sections has its own Group. inflate adds
 * the layout's views straight into the given parent and binds that parent. bind looks up every
 * child by id in a fixed order and builds the binding only when all are found; otherwise it
 * throws, naming the first missing id. The root stays a plain View, and callers read and change
 * the child views through the public fields.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;

public final class LayoutMitidWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The two guidelines are ConstraintLayout helpers that position other views. They are bound here
   * like any other child, so they must exist in the layout or bind fails.
   */
  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  @NonNull
  public final ProgressView mitidProgressView;

  @NonNull
  public final CustomFontButton mitidSuccessButtonContinue;

  /**
   * A ConstraintLayout Group applies visibility to the views it references. Toggling
   * mitidSuccessGroup therefore changes the success views together rather than one at a time.
   */
  @NonNull
  public final Group mitidSuccessGroup;

  @NonNull
  public final CustomFontTextView mitidSuccessHeader;

  @NonNull
  public final ImageView mitidSuccessIcon;

  @NonNull
  public final CustomFontTextView mitidSuccessText;

  /**
   * The velreVik fields are filled from ids named mitid_validation_..., so a search of the layout
   * for the field names will not find them. For example, velreVikLaterButton comes from
   * mitid_validation_later_button.
   */
  @NonNull
  public final CustomFontButton velreVikLaterButton;

  @NonNull
  public final CustomFontButton velreVikMoreButton;

  @NonNull
  public final CustomFontButton velreVikStartValidationButton;

  @NonNull
  public final CustomFontButton velreVikStatusButton;

  /**
   * Like mitidSuccessGroup, this Group sets the visibility of the status views it references as
   * one unit.
   */
  @NonNull
  public final Group velreVikStatusGroup;

  @NonNull
  public final CustomFontTextView velreVikStatusText;

  @NonNull
  public final CustomFontTextView velreVikStatusTitle;

  /**
   * Arguments must be passed in exactly this order because several share a type: four
   * CustomFontButton arguments in a row, and two Guideline and two Group arguments. A swapped pair
   * would still compile but bind the wrong views.
   */
  private LayoutMitidWidgetBinding(@NonNull View rootView, @NonNull Guideline guidelineMarginEnd,
      @NonNull Guideline guidelineMarginStart, @NonNull ProgressView mitidProgressView,
      @NonNull CustomFontButton mitidSuccessButtonContinue, @NonNull Group mitidSuccessGroup,
      @NonNull CustomFontTextView mitidSuccessHeader, @NonNull ImageView mitidSuccessIcon,
      @NonNull CustomFontTextView mitidSuccessText,
      @NonNull CustomFontButton velreVikLaterButton,
      @NonNull CustomFontButton velreVikMoreButton,
      @NonNull CustomFontButton velreVikStartValidationButton,
      @NonNull CustomFontButton velreVikStatusButton,
      @NonNull Group velreVikStatusGroup,
      @NonNull CustomFontTextView velreVikStatusText,
      @NonNull CustomFontTextView velreVikStatusTitle) {
    this.rootView = rootView;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.mitidProgressView = mitidProgressView;
    this.mitidSuccessButtonContinue = mitidSuccessButtonContinue;
    this.mitidSuccessGroup = mitidSuccessGroup;
    this.mitidSuccessHeader = mitidSuccessHeader;
    this.mitidSuccessIcon = mitidSuccessIcon;
    this.mitidSuccessText = mitidSuccessText;
    this.velreVikLaterButton = velreVikLaterButton;
    this.velreVikMoreButton = velreVikMoreButton;
    this.velreVikStartValidationButton = velreVikStartValidationButton;
    this.velreVikStatusButton = velreVikStatusButton;
    this.velreVikStatusGroup = velreVikStatusGroup;
    this.velreVikStatusText = velreVikStatusText;
    this.velreVikStatusTitle = velreVikStatusTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMitidWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so the parent is checked here and the
    // exception names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the inflater attaches the views to parent, and bind then searches
    // parent. getRoot therefore returns the caller's parent.
    inflater.inflate(LayoutIds.layout_mitid_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMitidWidgetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error path with its id.
    int id;
    missingId: {
      // The fifteen lookups run top to bottom, and each break leaves id at the child that was
      // missing. Adding a new child means adding a lookup here, a field and a constructor argument
      // in the same position.
      id = ResourceIds.guideline_margin_end;
      Guideline guidelineMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginEnd == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_start;
      Guideline guidelineMarginStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginStart == null) {
        break missingId;
      }

      id = ResourceIds.mitid_progress_view;
      ProgressView mitidProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mitidProgressView == null) {
        break missingId;
      }

      id = ResourceIds.mitid_success_button_continue;
      CustomFontButton mitidSuccessButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (mitidSuccessButtonContinue == null) {
        break missingId;
      }

      id = ResourceIds.mitid_success_group;
      Group mitidSuccessGroup = ViewBindings.findChildViewById(rootView, id);
      if (mitidSuccessGroup == null) {
        break missingId;
      }

      id = ResourceIds.mitid_success_header;
      CustomFontTextView mitidSuccessHeader = ViewBindings.findChildViewById(rootView, id);
      if (mitidSuccessHeader == null) {
        break missingId;
      }

      id = ResourceIds.mitid_success_icon;
      ImageView mitidSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (mitidSuccessIcon == null) {
        break missingId;
      }

      id = ResourceIds.mitid_success_text;
      CustomFontTextView mitidSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (mitidSuccessText == null) {
        break missingId;
      }

      // From here on, the ids use the mitid_validation prefix while the locals and fields use the
      // velreVik prefix. The mapping is one to one, in the order listed.
      id = ResourceIds.mitid_validation_later_button;
      CustomFontButton velreVikLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (velreVikLaterButton == null) {
        break missingId;
      }

      id = ResourceIds.mitid_validation_more_button;
      CustomFontButton velreVikMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (velreVikMoreButton == null) {
        break missingId;
      }

      id = ResourceIds.mitid_validation_start_validation_button;
      CustomFontButton velreVikStartValidationButton = ViewBindings.findChildViewById(rootView, id);
      if (velreVikStartValidationButton == null) {
        break missingId;
      }

      id = ResourceIds.mitid_validation_status_button;
      CustomFontButton velreVikStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (velreVikStatusButton == null) {
        break missingId;
      }

      id = ResourceIds.mitid_validation_status_group;
      Group velreVikStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (velreVikStatusGroup == null) {
        break missingId;
      }

      id = ResourceIds.mitid_validation_status_text;
      CustomFontTextView velreVikStatusText = ViewBindings.findChildViewById(rootView, id);
      if (velreVikStatusText == null) {
        break missingId;
      }

      id = ResourceIds.mitid_validation_status_title;
      CustomFontTextView velreVikStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (velreVikStatusTitle == null) {
        break missingId;
      }

      return new LayoutMitidWidgetBinding(rootView, guidelineMarginEnd, guidelineMarginStart,
          mitidProgressView, mitidSuccessButtonContinue, mitidSuccessGroup, mitidSuccessHeader,
          mitidSuccessIcon, mitidSuccessText, velreVikLaterButton, velreVikMoreButton,
          velreVikStartValidationButton, velreVikStatusButton,
          velreVikStatusGroup, velreVikStatusText, velreVikStatusTitle);
    }
    // Example: if every child up to mitid_success_text is found but mitid_validation_later_button
    // is missing, the exception names that id, and the last six lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

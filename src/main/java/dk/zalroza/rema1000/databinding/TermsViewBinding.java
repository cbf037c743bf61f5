/*
 * Binds a terms layout of ten required views to typed public fields: two guidelines, a group, a
 * show button, a header, a subheader, and a switch with its background, label and text. inflate
 * adds the layout's views straight into the given parent and then calls bind on that parent, so
 * the parent becomes the binding's root. bind looks up each view by resource ID in a fixed order.
 * It either builds the binding with every field set or throws, naming the first ID it could not
 * find. The binding holds only final references and does not change after construction.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

/** Terms switch and show button */
public final class TermsViewBinding implements ViewBinding {
  /**
   * Root the views were found under; after inflate this is the caller's parent, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  @NonNull
  public final CustomFontButton termsViewButtonShow;

  /**
   * A ConstraintLayout Group sets visibility for all the views its layout lists at once, so
   * changing it here affects each of them.
   */
  @NonNull
  public final Group termsViewGroupSwitch;

  @NonNull
  public final CustomFontTextView termsViewHeader;

  @NonNull
  public final CustomFontTextView termsViewSubheader;

  @NonNull
  public final SwitchCompat termsViewSwitch;

  @NonNull
  public final View termsViewSwitchBackground;

  @NonNull
  public final CustomFontTextView termsViewSwitchLabel;

  @NonNull
  public final CustomFontTextView termsViewSwitchText;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private TermsViewBinding(@NonNull View rootView, @NonNull Guideline guidelineMarginEnd,
      @NonNull Guideline guidelineMarginStart, @NonNull CustomFontButton termsViewButtonShow,
      @NonNull Group termsViewGroupSwitch, @NonNull CustomFontTextView termsViewHeader,
      @NonNull CustomFontTextView termsViewSubheader, @NonNull SwitchCompat termsViewSwitch,
      @NonNull View termsViewSwitchBackground, @NonNull CustomFontTextView termsViewSwitchLabel,
      @NonNull CustomFontTextView termsViewSwitchText) {
    this.rootView = rootView;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.termsViewButtonShow = termsViewButtonShow;
    this.termsViewGroupSwitch = termsViewGroupSwitch;
    this.termsViewHeader = termsViewHeader;
    this.termsViewSubheader = termsViewSubheader;
    this.termsViewSwitch = termsViewSwitch;
    this.termsViewSwitchBackground = termsViewSwitchBackground;
    this.termsViewSwitchLabel = termsViewSwitchLabel;
    this.termsViewSwitchText = termsViewSwitchText;
  }

  /**
   * Returns the view bind was given, so after inflate it is the caller's parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check fails fast with the message parent
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the inflated views to it, so they
    // become its children and the lookups in bind can find them.
    inflater.inflate(LayoutIds.terms_view, parent);
    return bind(parent);
  }

  /**
   * Also usable on a view that already holds this layout's children; throws NullPointerException
   * rather than returning null when any of the ten IDs is absent.
   */
  @NonNull
  public static TermsViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is set before each lookup so that it still holds the failing ID when the block is left;
      // for example, if the switch is missing, id equals terms_view_switch and the first six
      // lookups have already succeeded.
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

      id = ResourceIds.terms_view_button_show;
      CustomFontButton termsViewButtonShow = ViewBindings.findChildViewById(rootView, id);
      if (termsViewButtonShow == null) {
        break missingId;
      }

      id = ResourceIds.terms_view_group_switch;
      Group termsViewGroupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (termsViewGroupSwitch == null) {
        break missingId;
      }

      id = ResourceIds.terms_view_header;
      CustomFontTextView termsViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (termsViewHeader == null) {
        break missingId;
      }

      id = ResourceIds.terms_view_subheader;
      CustomFontTextView termsViewSubheader = ViewBindings.findChildViewById(rootView, id);
      if (termsViewSubheader == null) {
        break missingId;
      }

      id = ResourceIds.terms_view_switch;
      SwitchCompat termsViewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (termsViewSwitch == null) {
        break missingId;
      }

      id = ResourceIds.terms_view_switch_background;
      View termsViewSwitchBackground = ViewBindings.findChildViewById(rootView, id);
      if (termsViewSwitchBackground == null) {
        break missingId;
      }

      id = ResourceIds.terms_view_switch_label;
      CustomFontTextView termsViewSwitchLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsViewSwitchLabel == null) {
        break missingId;
      }

      id = ResourceIds.terms_view_switch_text;
      CustomFontTextView termsViewSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (termsViewSwitchText == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view, so every field of the binding is
      // non-null.
      return new TermsViewBinding(rootView, guidelineMarginEnd, guidelineMarginStart,
          termsViewButtonShow, termsViewGroupSwitch, termsViewHeader, termsViewSubheader,
          termsViewSwitch, termsViewSwitchBackground, termsViewSwitchLabel, termsViewSwitchText);
    }
    // Turns the numeric ID into its resource name so the message points at the layout entry;
    // getResourceName throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view breaks the non-null contract of the fields, hence a NullPointerException
    // rather than a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

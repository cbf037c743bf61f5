/*
 * Binds the fifteen views of the LayoutIds.fragment_virtual_store_outgoing_declaration layout, the
 * root plus fourteen looked up by ID, to typed, non-null fields. Callers either inflate the layout
 * through one of the inflate overloads or hand an existing tree to bind, and both paths end in the
 * private constructor. bind checks the IDs one after another in a fixed order and throws on the
 * first miss, so a binding exists only when the whole set is present. The root must be a
 * ConstraintLayout; it is exposed through getRoot, and every other field is public and final.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentGarveVikOutgoingDeclarationBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final ImageView outgoingDeclarationBackground;

  @NonNull
  public final View outgoingDeclarationBackgroundOverlay;

  /**
   * A ConstraintLayout nested inside the root and found by ID, so it is a different object from
   * rootView and from getRoot.
   */
  @NonNull
  public final ConstraintLayout outgoingDeclarationContentView;

  @NonNull
  public final CustomFontTextView outgoingDeclarationDeclaration;

  @NonNull
  public final CustomFontTextView outgoingDeclarationDeclarationHeader;

  @NonNull
  public final LinearLayout outgoingDeclarationNutritionContainer;

  /**
   * A ConstraintLayout Group, a helper rather than ordinary content; it is still required, and a
   * layout without it makes bind throw.
   */
  @NonNull
  public final Group outgoingDeclarationNutritionGroup;

  /**
   * The two dividers are plain View fields, so only their presence in the layout is checked, not
   * their subclass.
   */
  @NonNull
  public final View outgoingDeclarationNutritionInfoDividerBottom;

  @NonNull
  public final View outgoingDeclarationNutritionInfoDividerTop;

  @NonNull
  public final CustomFontTextView outgoingDeclarationNutritionInfoHeader;

  @NonNull
  public final CustomFontTextView outgoingDeclarationNutritionInfoUnit;

  @NonNull
  public final ScrollView outgoingDeclarationScrollView;

  /**
   * Private; bind is the only caller and passes views it has already checked for null, so the
   * constructor does no checks of its own.
   */
  private FragmentGarveVikOutgoingDeclarationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentTop,
      @NonNull ImageView outgoingDeclarationBackground,
      @NonNull View outgoingDeclarationBackgroundOverlay,
      @NonNull ConstraintLayout outgoingDeclarationContentView,
      @NonNull CustomFontTextView outgoingDeclarationDeclaration,
      @NonNull CustomFontTextView outgoingDeclarationDeclarationHeader,
      @NonNull LinearLayout outgoingDeclarationNutritionContainer,
      @NonNull Group outgoingDeclarationNutritionGroup,
      @NonNull View outgoingDeclarationNutritionInfoDividerBottom,
      @NonNull View outgoingDeclarationNutritionInfoDividerTop,
      @NonNull CustomFontTextView outgoingDeclarationNutritionInfoHeader,
      @NonNull CustomFontTextView outgoingDeclarationNutritionInfoUnit,
      @NonNull ScrollView outgoingDeclarationScrollView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.marginContentTop = marginContentTop;
    this.outgoingDeclarationBackground = outgoingDeclarationBackground;
    this.outgoingDeclarationBackgroundOverlay = outgoingDeclarationBackgroundOverlay;
    this.outgoingDeclarationContentView = outgoingDeclarationContentView;
    this.outgoingDeclarationDeclaration = outgoingDeclarationDeclaration;
    this.outgoingDeclarationDeclarationHeader = outgoingDeclarationDeclarationHeader;
    this.outgoingDeclarationNutritionContainer = outgoingDeclarationNutritionContainer;
    this.outgoingDeclarationNutritionGroup = outgoingDeclarationNutritionGroup;
    this.outgoingDeclarationNutritionInfoDividerBottom = outgoingDeclarationNutritionInfoDividerBottom;
    this.outgoingDeclarationNutritionInfoDividerTop = outgoingDeclarationNutritionInfoDividerTop;
    this.outgoingDeclarationNutritionInfoHeader = outgoingDeclarationNutritionInfoHeader;
    this.outgoingDeclarationNutritionInfoUnit = outgoingDeclarationNutritionInfoUnit;
    this.outgoingDeclarationScrollView = outgoingDeclarationScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the result is a free-standing tree without
   * parent layout parameters.
   */
  @NonNull
  public static FragmentGarveVikOutgoingDeclarationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate and bind together: builds the tree, attaches it if asked, then binds.
   */
  @NonNull
  public static FragmentGarveVikOutgoingDeclarationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even with a parent, so the inflater only derives layout
    // parameters from parent; the explicit add below makes attaching depend on attachToParent
    // alone.
    View root = inflater.inflate(LayoutIds.fragment_virtual_store_outgoing_declaration, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException before
    // bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also callable on a tree inflated elsewhere, as long as that tree contains all fourteen IDs and
   * its root is a ConstraintLayout.
   */
  @NonNull
  public static FragmentGarveVikOutgoingDeclarationBinding bind(@NonNull View rootView) {
    // Holds the ID being searched at each step, so when a lookup fails it still holds the missing
    // ID for the message below.
    int id;
    // Labeled block used as an early exit: the first null lookup jumps past the constructor call
    // to the error path.
    missingId: {
      id = ResourceIds.btn_back;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.outgoing_declaration_background;
      ImageView outgoingDeclarationBackground = ViewBindings.findChildViewById(rootView, id);
      if (outgoingDeclarationBackground == null) {
        break missingId;
      }

      id = ResourceIds.outgoing_declaration_background_overlay;
      View outgoingDeclarationBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (outgoingDeclarationBackgroundOverlay == null) {
        break missingId;
      }

      // Type checking comes from the declared variable, so a view with this ID that is not a
      // ConstraintLayout throws ClassCastException here rather than a missing-view message.
      id = ResourceIds.outgoing_declaration_content_view;
      ConstraintLayout outgoingDeclarationContentView = ViewBindings.findChildViewById(rootView, id);
      if (outgoingDeclarationContentView == null) {
        break missingId;
      }

      id = ResourceIds.outgoing_declaration_declaration;
      CustomFontTextView outgoingDeclarationDeclaration = ViewBindings.findChildViewById(rootView, id);
      if (outgoingDeclarationDeclaration == null) {
        break missingId;
      }

      id = ResourceIds.outgoing_declaration_declaration_header;
      CustomFontTextView outgoingDeclarationDeclarationHeader = ViewBindings.findChildViewById(rootView, id);
      if (outgoingDeclarationDeclarationHeader == null) {
        break missingId;
      }

      id = ResourceIds.outgoing_declaration_nutrition_container;
      LinearLayout outgoingDeclarationNutritionContainer = ViewBindings.findChildViewById(rootView, id);
      if (outgoingDeclarationNutritionContainer == null) {
        break missingId;
      }

      // Lookups follow a fixed order, so with several IDs missing only the earliest is named; for
      // example, if outgoing_declaration_nutrition_group and outgoing_declaration_scroll_view are
      // both gone, the error names the group.
      id = ResourceIds.outgoing_declaration_nutrition_group;
      Group outgoingDeclarationNutritionGroup = ViewBindings.findChildViewById(rootView, id);
      if (outgoingDeclarationNutritionGroup == null) {
        break missingId;
      }

      id = ResourceIds.outgoing_declaration_nutrition_info_divider_bottom;
      View outgoingDeclarationNutritionInfoDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (outgoingDeclarationNutritionInfoDividerBottom == null) {
        break missingId;
      }

      id = ResourceIds.outgoing_declaration_nutrition_info_divider_top;
      View outgoingDeclarationNutritionInfoDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (outgoingDeclarationNutritionInfoDividerTop == null) {
        break missingId;
      }

      id = ResourceIds.outgoing_declaration_nutrition_info_header;
      CustomFontTextView outgoingDeclarationNutritionInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (outgoingDeclarationNutritionInfoHeader == null) {
        break missingId;
      }

      id = ResourceIds.outgoing_declaration_nutrition_info_unit;
      CustomFontTextView outgoingDeclarationNutritionInfoUnit = ViewBindings.findChildViewById(rootView, id);
      if (outgoingDeclarationNutritionInfoUnit == null) {
        break missingId;
      }

      id = ResourceIds.outgoing_declaration_scroll_view;
      ScrollView outgoingDeclarationScrollView = ViewBindings.findChildViewById(rootView, id);
      if (outgoingDeclarationScrollView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the root cast here throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentGarveVikOutgoingDeclarationBinding((ConstraintLayout) rootView,
          btnBack, marginContentTop, outgoingDeclarationBackground,
          outgoingDeclarationBackgroundOverlay, outgoingDeclarationContentView,
          outgoingDeclarationDeclaration, outgoingDeclarationDeclarationHeader,
          outgoingDeclarationNutritionContainer, outgoingDeclarationNutritionGroup,
          outgoingDeclarationNutritionInfoDividerBottom, outgoingDeclarationNutritionInfoDividerTop,
          outgoingDeclarationNutritionInfoHeader, outgoingDeclarationNutritionInfoUnit,
          outgoingDeclarationScrollView);
    }
    // Turns the failing numeric ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing required view as a NullPointerException whose message ends with that
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

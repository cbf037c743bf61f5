/*
 * Looks up a fixed set of views by resource id in the item details layout and keeps typed
 * references to them, so calling code can reach each view through a field. An instance comes from
 * inflate, which builds the layout and passes its root to bind, or from bind on a view tree that
 * has already been inflated. bind searches for forty-seven ids in a fixed order. It either returns
 * a binding with every field filled or throws an exception naming the first id it could not find.
 * All fields are final, so a binding keeps the same view objects for its whole life.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.view.parallax.ListeningScrollView;
import dk.zalroza.rema1000.widget.AgeBadge;
import dk.zalroza.rema1000.widget.Badge;
import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.PriceTextView;
import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;
import dk.zalroza.rema1000.widget.GarveVikLabelsContainer;

/**
 * Holds one reference per looked-up view plus the layout root. Instances can only be created
 * through bind, whose private constructor call runs only after every lookup has succeeded, so no
 * public field is ever null on a returned binding.
 */
public final class FragmentGarveVikItemDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot to satisfy the ViewBinding contract. bind casts the
   * view it is given to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final Badge itemDetailsBadge;

  @NonNull
  public final AppCompatImageButton itemDetailsBtnAdd;

  @NonNull
  public final AppCompatImageButton itemDetailsBtnSubtract;

  /**
   * A second ConstraintLayout found inside the root. It is distinct from rootView, which is the
   * outer layout returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout itemDetailsContentView;

  @NonNull
  public final LinearLayout itemDetailsControls;

  @NonNull
  public final CustomFontTextView itemDetailsDeclaration;

  @NonNull
  public final CustomFontTextView itemDetailsDeclarationHeader;

  @NonNull
  public final CustomFontTextView itemDetailsDescription;

  @NonNull
  public final ToolbarImageButton itemDetailsFavorite;

  @NonNull
  public final CustomFontTextView itemDetailsHpStatements;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references. Changing this
   * field's visibility therefore shows or hides that set of views together instead of toggling
   * each one.
   */
  @NonNull
  public final Group itemDetailsHpStatementsGroup;

  @NonNull
  public final CustomFontTextView itemDetailsHpStatementsHeader;

  @NonNull
  public final ImageView itemDetailsImage;

  @NonNull
  public final CustomFontTextView itemDetailsImportantInfo;

  @NonNull
  public final Group itemDetailsImportantInfoGroup;

  @NonNull
  public final CustomFontTextView itemDetailsImportantInfoHeader;

  @NonNull
  public final GarveVikLabelsContainer itemDetailsLabelsContainer;

  /**
   * Guidelines are invisible positioning helpers for constraints. They are bound like any other
   * view, so a layout without this id makes bind fail just as a missing text view would.
   */
  @NonNull
  public final Guideline itemDetailsMarginLeftInner;

  @NonNull
  public final Guideline itemDetailsMarginLeftOuter;

  @NonNull
  public final Guideline itemDetailsMarginRightInner;

  @NonNull
  public final Guideline itemDetailsMarginRightOuter;

  /**
   * Declared as a plain View, so only base View operations such as visibility or background are
   * available here without a cast.
   */
  @NonNull
  public final View itemDetailsMitidAgeLimitBackground;

  @NonNull
  public final AgeBadge itemDetailsMitidAgeLimitBadge;

  @NonNull
  public final CustomFontButton itemDetailsMitidButtonValidate;

  /**
   * A Space takes up room in the layout without drawing anything, so changing its visibility or
   * size shifts the views constrained to it.
   */
  @NonNull
  public final Space itemDetailsMitidButtonValidateMargin;

  /**
   * Another Group, so setting its visibility affects every view it references in one call.
   */
  @NonNull
  public final Group itemDetailsMitidGroup;

  @NonNull
  public final CustomFontTextView itemDetailsMitidText;

  @NonNull
  public final CustomFontTextView itemDetailsName;

  @NonNull
  public final Group itemDetailsNutritionGroup;

  @NonNull
  public final CustomFontTextView itemDetailsNutritionHeader;

  @NonNull
  public final View itemDetailsNutritionHeaderBackground;

  @NonNull
  public final CustomFontTextView itemDetailsNutritionHeaderValue;

  @NonNull
  public final PriceTextView itemDetailsPrice;

  @NonNull
  public final CustomFontTextView itemDetailsPriceChanges;

  @NonNull
  public final CustomFontTextView itemDetailsPriceDeposit;

  @NonNull
  public final CustomFontTextView itemDetailsPriceUnit;

  @NonNull
  public final ProgressView itemDetailsProgressView;

  /**
   * Typed as the app's ListeningScrollView rather than a platform scroll view. If the layout
   * declares a different class under this id, the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final ListeningScrollView itemDetailsScroll;

  @NonNull
  public final ImageView itemDetailsTemperatureIcon;

  /**
   * A Barrier positions itself at the edge of the views it references and moves when their sizes
   * change. It is still a view in the tree, so bind requires it to be present.
   */
  @NonNull
  public final Barrier itemDetailsTopContentBarrier;

  @NonNull
  public final CustomFontTextView itemDetailsUnderline;

  @NonNull
  public final GarveVikLabelsContainer itemDetailsWarningsContainer;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final Barrier rightContentBarrier;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View toolbarDropShadow;

  /**
   * Private so that bind is the only way in, and bind reaches this call only after every lookup
   * has returned non-null. The parameter order must match the argument order at the call in bind.
   * Many parameters share a type, so a swap would compile and silently bind the wrong view to a
   * field.
   */
  private FragmentGarveVikItemDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Badge itemDetailsBadge,
      @NonNull AppCompatImageButton itemDetailsBtnAdd,
      @NonNull AppCompatImageButton itemDetailsBtnSubtract,
      @NonNull ConstraintLayout itemDetailsContentView, @NonNull LinearLayout itemDetailsControls,
      @NonNull CustomFontTextView itemDetailsDeclaration,
      @NonNull CustomFontTextView itemDetailsDeclarationHeader,
      @NonNull CustomFontTextView itemDetailsDescription,
      @NonNull ToolbarImageButton itemDetailsFavorite,
      @NonNull CustomFontTextView itemDetailsHpStatements,
      @NonNull Group itemDetailsHpStatementsGroup,
      @NonNull CustomFontTextView itemDetailsHpStatementsHeader, @NonNull ImageView itemDetailsImage,
      @NonNull CustomFontTextView itemDetailsImportantInfo,
      @NonNull Group itemDetailsImportantInfoGroup,
      @NonNull CustomFontTextView itemDetailsImportantInfoHeader,
      @NonNull GarveVikLabelsContainer itemDetailsLabelsContainer,
      @NonNull Guideline itemDetailsMarginLeftInner, @NonNull Guideline itemDetailsMarginLeftOuter,
      @NonNull Guideline itemDetailsMarginRightInner, @NonNull Guideline itemDetailsMarginRightOuter,
      @NonNull View itemDetailsMitidAgeLimitBackground,
      @NonNull AgeBadge itemDetailsMitidAgeLimitBadge,
      @NonNull CustomFontButton itemDetailsMitidButtonValidate,
      @NonNull Space itemDetailsMitidButtonValidateMargin, @NonNull Group itemDetailsMitidGroup,
      @NonNull CustomFontTextView itemDetailsMitidText,
      @NonNull CustomFontTextView itemDetailsName, @NonNull Group itemDetailsNutritionGroup,
      @NonNull CustomFontTextView itemDetailsNutritionHeader,
      @NonNull View itemDetailsNutritionHeaderBackground,
      @NonNull CustomFontTextView itemDetailsNutritionHeaderValue,
      @NonNull PriceTextView itemDetailsPrice, @NonNull CustomFontTextView itemDetailsPriceChanges,
      @NonNull CustomFontTextView itemDetailsPriceDeposit,
      @NonNull CustomFontTextView itemDetailsPriceUnit,
      @NonNull ProgressView itemDetailsProgressView, @NonNull ListeningScrollView itemDetailsScroll,
      @NonNull ImageView itemDetailsTemperatureIcon, @NonNull Barrier itemDetailsTopContentBarrier,
      @NonNull CustomFontTextView itemDetailsUnderline,
      @NonNull GarveVikLabelsContainer itemDetailsWarningsContainer,
      @NonNull Guideline marginContentTop, @NonNull Barrier rightContentBarrier,
      @NonNull View toolbarBackground, @NonNull View toolbarDropShadow) {
    // The root is stored separately from the child views because getRoot must return the very view
    // that bind was given.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.itemDetailsBadge = itemDetailsBadge;
    this.itemDetailsBtnAdd = itemDetailsBtnAdd;
    this.itemDetailsBtnSubtract = itemDetailsBtnSubtract;
    this.itemDetailsContentView = itemDetailsContentView;
    this.itemDetailsControls = itemDetailsControls;
    this.itemDetailsDeclaration = itemDetailsDeclaration;
    this.itemDetailsDeclarationHeader = itemDetailsDeclarationHeader;
    this.itemDetailsDescription = itemDetailsDescription;
    this.itemDetailsFavorite = itemDetailsFavorite;
    this.itemDetailsHpStatements = itemDetailsHpStatements;
    this.itemDetailsHpStatementsGroup = itemDetailsHpStatementsGroup;
    this.itemDetailsHpStatementsHeader = itemDetailsHpStatementsHeader;
    this.itemDetailsImage = itemDetailsImage;
    this.itemDetailsImportantInfo = itemDetailsImportantInfo;
    this.itemDetailsImportantInfoGroup = itemDetailsImportantInfoGroup;
    this.itemDetailsImportantInfoHeader = itemDetailsImportantInfoHeader;
    this.itemDetailsLabelsContainer = itemDetailsLabelsContainer;
    this.itemDetailsMarginLeftInner = itemDetailsMarginLeftInner;
    this.itemDetailsMarginLeftOuter = itemDetailsMarginLeftOuter;
    this.itemDetailsMarginRightInner = itemDetailsMarginRightInner;
    this.itemDetailsMarginRightOuter = itemDetailsMarginRightOuter;
    this.itemDetailsMitidAgeLimitBackground = itemDetailsMitidAgeLimitBackground;
    this.itemDetailsMitidAgeLimitBadge = itemDetailsMitidAgeLimitBadge;
    this.itemDetailsMitidButtonValidate = itemDetailsMitidButtonValidate;
    this.itemDetailsMitidButtonValidateMargin = itemDetailsMitidButtonValidateMargin;
    this.itemDetailsMitidGroup = itemDetailsMitidGroup;
    this.itemDetailsMitidText = itemDetailsMitidText;
    this.itemDetailsName = itemDetailsName;
    this.itemDetailsNutritionGroup = itemDetailsNutritionGroup;
    this.itemDetailsNutritionHeader = itemDetailsNutritionHeader;
    this.itemDetailsNutritionHeaderBackground = itemDetailsNutritionHeaderBackground;
    this.itemDetailsNutritionHeaderValue = itemDetailsNutritionHeaderValue;
    this.itemDetailsPrice = itemDetailsPrice;
    this.itemDetailsPriceChanges = itemDetailsPriceChanges;
    this.itemDetailsPriceDeposit = itemDetailsPriceDeposit;
    this.itemDetailsPriceUnit = itemDetailsPriceUnit;
    this.itemDetailsProgressView = itemDetailsProgressView;
    this.itemDetailsScroll = itemDetailsScroll;
    this.itemDetailsTemperatureIcon = itemDetailsTemperatureIcon;
    this.itemDetailsTopContentBarrier = itemDetailsTopContentBarrier;
    this.itemDetailsUnderline = itemDetailsUnderline;
    this.itemDetailsWarningsContainer = itemDetailsWarningsContainer;
    this.marginContentTop = marginContentTop;
    this.rightContentBarrier = rightContentBarrier;
    this.toolbarBackground = toolbarBackground;
    this.toolbarDropShadow = toolbarDropShadow;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind. For inflate, this is the newly
   * inflated layout root, not the parent it may have been added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for when no parent is known. With a null parent, the inflater has no
   * container to derive layout parameters from for the root.
   */
  @NonNull
  public static FragmentGarveVikItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, parent must not be
   * null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentGarveVikItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when attaching is wanted. A non-null parent
    // still supplies layout parameters for the root. With false, the inflater returns the layout's
    // own root rather than the parent, and that root is what bind needs.
    View root = inflater.inflate(LayoutIds.fragment_virtual_store_item_details, parent, false);
    // Attaching is done here, after inflation, so that the view handed to bind below is always the
    // inflated root whichever way the flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing id in the freshly inflated layout surfaces here as the exception thrown by bind.
    // If parent.addView has already run at that point, the root stays attached to the parent even
    // though no binding is returned.
    return bind(root);
  }

  /**
   * Binds to a view tree that already exists. rootView must be a ConstraintLayout, or the cast at
   * the end throws ClassCastException. Each id must also be found by
   * ViewBindings.findChildViewById, which searches the children of rootView rather than rootView
   * itself. The lookups run in a fixed order, and the first one that returns null stops the whole
   * bind.
   */
  @NonNull
  public static FragmentGarveVikItemDetailsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    // Any break out of this labelled block skips the constructor call and lands on the error path
    // below. At that point id still holds the id whose lookup just failed. The block can only be
    // left normally through the return at its end.
    missingId: {
      // Each id is written to the shared variable before its lookup. That way, whichever lookup
      // fails, the error path reports that exact id and not one from an earlier step.
      id = ResourceIds.btn_back;
      // findChildViewById returns a View, assigned here to the declared subtype. If the layout
      // declares another class under this id, the assignment throws ClassCastException rather than
      // returning null.
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      // A null result means no child of rootView carries this id. Leaving at once means later ids
      // are not checked, so each failure names only one missing view.
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.item_details_badge;
      Badge itemDetailsBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsBadge == null) {
        break missingId;
      }

      id = ResourceIds.item_details_btn_add;
      AppCompatImageButton itemDetailsBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsBtnAdd == null) {
        break missingId;
      }

      id = ResourceIds.item_details_btn_subtract;
      AppCompatImageButton itemDetailsBtnSubtract = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsBtnSubtract == null) {
        break missingId;
      }

      id = ResourceIds.item_details_content_view;
      ConstraintLayout itemDetailsContentView = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsContentView == null) {
        break missingId;
      }

      id = ResourceIds.item_details_controls;
      LinearLayout itemDetailsControls = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsControls == null) {
        break missingId;
      }

      id = ResourceIds.item_details_declaration;
      CustomFontTextView itemDetailsDeclaration = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsDeclaration == null) {
        break missingId;
      }

      id = ResourceIds.item_details_declaration_header;
      CustomFontTextView itemDetailsDeclarationHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsDeclarationHeader == null) {
        break missingId;
      }

      id = ResourceIds.item_details_description;
      CustomFontTextView itemDetailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsDescription == null) {
        break missingId;
      }

      id = ResourceIds.item_details_favorite;
      ToolbarImageButton itemDetailsFavorite = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsFavorite == null) {
        break missingId;
      }

      id = ResourceIds.item_details_hp_statements;
      CustomFontTextView itemDetailsHpStatements = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsHpStatements == null) {
        break missingId;
      }

      // Groups, guidelines and barriers below are checked exactly like visible views. Removing one
      // from the layout while keeping its field here makes bind fail at runtime.
      id = ResourceIds.item_details_hp_statements_group;
      Group itemDetailsHpStatementsGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsHpStatementsGroup == null) {
        break missingId;
      }

      id = ResourceIds.item_details_hp_statements_header;
      CustomFontTextView itemDetailsHpStatementsHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsHpStatementsHeader == null) {
        break missingId;
      }

      id = ResourceIds.item_details_image;
      ImageView itemDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsImage == null) {
        break missingId;
      }

      id = ResourceIds.item_details_important_info;
      CustomFontTextView itemDetailsImportantInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsImportantInfo == null) {
        break missingId;
      }

      id = ResourceIds.item_details_important_info_group;
      Group itemDetailsImportantInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsImportantInfoGroup == null) {
        break missingId;
      }

      id = ResourceIds.item_details_important_info_header;
      CustomFontTextView itemDetailsImportantInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsImportantInfoHeader == null) {
        break missingId;
      }

      id = ResourceIds.item_details_labels_container;
      GarveVikLabelsContainer itemDetailsLabelsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsLabelsContainer == null) {
        break missingId;
      }

      id = ResourceIds.item_details_margin_left_inner;
      Guideline itemDetailsMarginLeftInner = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsMarginLeftInner == null) {
        break missingId;
      }

      id = ResourceIds.item_details_margin_left_outer;
      Guideline itemDetailsMarginLeftOuter = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsMarginLeftOuter == null) {
        break missingId;
      }

      id = ResourceIds.item_details_margin_right_inner;
      Guideline itemDetailsMarginRightInner = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsMarginRightInner == null) {
        break missingId;
      }

      id = ResourceIds.item_details_margin_right_outer;
      Guideline itemDetailsMarginRightOuter = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsMarginRightOuter == null) {
        break missingId;
      }

      id = ResourceIds.item_details_mitid_age_limit_background;
      View itemDetailsMitidAgeLimitBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsMitidAgeLimitBackground == null) {
        break missingId;
      }

      id = ResourceIds.item_details_mitid_age_limit_badge;
      AgeBadge itemDetailsMitidAgeLimitBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsMitidAgeLimitBadge == null) {
        break missingId;
      }

      id = ResourceIds.item_details_mitid_button_validate;
      CustomFontButton itemDetailsMitidButtonValidate = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsMitidButtonValidate == null) {
        break missingId;
      }

      id = ResourceIds.item_details_mitid_button_validate_margin;
      Space itemDetailsMitidButtonValidateMargin = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsMitidButtonValidateMargin == null) {
        break missingId;
      }

      id = ResourceIds.item_details_mitid_group;
      Group itemDetailsMitidGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsMitidGroup == null) {
        break missingId;
      }

      id = ResourceIds.item_details_mitid_text;
      CustomFontTextView itemDetailsMitidText = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsMitidText == null) {
        break missingId;
      }

      id = ResourceIds.item_details_name;
      CustomFontTextView itemDetailsName = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsName == null) {
        break missingId;
      }

      id = ResourceIds.item_details_nutrition_group;
      Group itemDetailsNutritionGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsNutritionGroup == null) {
        break missingId;
      }

      id = ResourceIds.item_details_nutrition_header;
      CustomFontTextView itemDetailsNutritionHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsNutritionHeader == null) {
        break missingId;
      }

      id = ResourceIds.item_details_nutrition_header_background;
      View itemDetailsNutritionHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsNutritionHeaderBackground == null) {
        break missingId;
      }

      id = ResourceIds.item_details_nutrition_header_value;
      CustomFontTextView itemDetailsNutritionHeaderValue = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsNutritionHeaderValue == null) {
        break missingId;
      }

      id = ResourceIds.item_details_price;
      PriceTextView itemDetailsPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsPrice == null) {
        break missingId;
      }

      id = ResourceIds.item_details_price_changes;
      CustomFontTextView itemDetailsPriceChanges = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsPriceChanges == null) {
        break missingId;
      }

      id = ResourceIds.item_details_price_deposit;
      CustomFontTextView itemDetailsPriceDeposit = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsPriceDeposit == null) {
        break missingId;
      }

      id = ResourceIds.item_details_price_unit;
      CustomFontTextView itemDetailsPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsPriceUnit == null) {
        break missingId;
      }

      id = ResourceIds.item_details_progress_view;
      ProgressView itemDetailsProgressView = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsProgressView == null) {
        break missingId;
      }

      // If both this id and a later one are missing, only this one is reported, because the
      // lookups stop at the first null in this fixed order.
      id = ResourceIds.item_details_scroll;
      ListeningScrollView itemDetailsScroll = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsScroll == null) {
        break missingId;
      }

      id = ResourceIds.item_details_temperature_icon;
      ImageView itemDetailsTemperatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsTemperatureIcon == null) {
        break missingId;
      }

      id = ResourceIds.item_details_top_content_barrier;
      Barrier itemDetailsTopContentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsTopContentBarrier == null) {
        break missingId;
      }

      id = ResourceIds.item_details_underline;
      CustomFontTextView itemDetailsUnderline = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsUnderline == null) {
        break missingId;
      }

      id = ResourceIds.item_details_warnings_container;
      GarveVikLabelsContainer itemDetailsWarningsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsWarningsContainer == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.right_content_barrier;
      Barrier rightContentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (rightContentBarrier == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, every local holds a non-null view, and control
      // falls through to the constructor call.
      id = ResourceIds.toolbar_drop_shadow;
      View toolbarDropShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDropShadow == null) {
        break missingId;
      }

      // The only exit that returns a binding. Reaching it means all forty-seven lookups succeeded.
      // The cast of rootView happens here, after the searches, so a root of the wrong type is
      // noticed only after every id has been found.
      return new FragmentGarveVikItemDetailsBinding((ConstraintLayout) rootView, btnBack,
          itemDetailsBadge, itemDetailsBtnAdd, itemDetailsBtnSubtract, itemDetailsContentView,
          itemDetailsControls, itemDetailsDeclaration, itemDetailsDeclarationHeader,
          itemDetailsDescription, itemDetailsFavorite, itemDetailsHpStatements,
          itemDetailsHpStatementsGroup, itemDetailsHpStatementsHeader, itemDetailsImage,
          itemDetailsImportantInfo, itemDetailsImportantInfoGroup, itemDetailsImportantInfoHeader,
          itemDetailsLabelsContainer, itemDetailsMarginLeftInner, itemDetailsMarginLeftOuter,
          itemDetailsMarginRightInner, itemDetailsMarginRightOuter,
          itemDetailsMitidAgeLimitBackground, itemDetailsMitidAgeLimitBadge,
          itemDetailsMitidButtonValidate, itemDetailsMitidButtonValidateMargin, itemDetailsMitidGroup,
          itemDetailsMitidText, itemDetailsName, itemDetailsNutritionGroup,
          itemDetailsNutritionHeader, itemDetailsNutritionHeaderBackground,
          itemDetailsNutritionHeaderValue, itemDetailsPrice, itemDetailsPriceChanges,
          itemDetailsPriceDeposit, itemDetailsPriceUnit, itemDetailsProgressView, itemDetailsScroll,
          itemDetailsTemperatureIcon, itemDetailsTopContentBarrier, itemDetailsUnderline,
          itemDetailsWarningsContainer, marginContentTop, rightContentBarrier, toolbarBackground,
          toolbarDropShadow);
    }
    // getResourceName turns the failed numeric id into its full package, type and entry name, so
    // the message names the view in resource terms. An id unknown to these resources would make
    // this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the missing view to the caller. No partly filled binding is
    // ever returned, and nothing built during the failed bind is kept.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

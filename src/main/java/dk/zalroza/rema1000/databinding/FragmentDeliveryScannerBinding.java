/*
 * Gives typed access to the views of fragment_delivery_scanner: seventeen child views under a
 * ConstraintLayout root, including a scanner view, three ConstraintLayout Groups and the header,
 * icon and text views named alongside each Group. Both inflate overloads inflate the layout and
 * pass the root to bind. bind looks up every child by id in a fixed order and builds the binding
 * through the private constructor, or throws naming the first missing id. Fields are final and set
 * only in the constructor, so a binding always points at the views it was built with. getRoot
 * returns the root view that bind received.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.view.scanner.RoundedRectangleScannerView;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

/**
 * Create a binding class for inflated layouts
 *
 * layout: fragment_delivery_scanner.xml
 */
public final class FragmentDeliveryScannerBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot and filled by casting bind's argument to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final RoundedRectangleScannerView deliveryScanner;

  /**
   * A ConstraintLayout Group: setting its visibility also sets the visibility of every view it
   * references. Which views those are is declared in the layout, not here.
   */
  @NonNull
  public final Group deliveryScannerAlreadyBoughtGroup;

  @NonNull
  public final CustomFontTextView deliveryScannerAlreadyBoughtHeader;

  @NonNull
  public final AppCompatImageView deliveryScannerAlreadyBoughtIcon;

  @NonNull
  public final CustomFontTextView deliveryScannerAlreadyBoughtItemName;

  @NonNull
  public final View deliveryScannerContentBackground;

  @NonNull
  public final View deliveryScannerIdleFrame;

  /**
   * Second of the three Groups, bound the same way. Its referenced views are likewise set in the
   * layout.
   */
  @NonNull
  public final Group deliveryScannerIdleGroup;

  @NonNull
  public final CustomFontTextView deliveryScannerIdleHeader;

  @NonNull
  public final AppCompatImageView deliveryScannerIdleIcon;

  /**
   * Third Group. A missing Group id fails bind just as a missing visible view would.
   */
  @NonNull
  public final Group deliveryScannerNotFoundGroup;

  @NonNull
  public final CustomFontTextView deliveryScannerNotFoundHeader;

  @NonNull
  public final AppCompatImageView deliveryScannerNotFoundIcon;

  @NonNull
  public final CustomFontTextView deliveryScannerNotFoundSubtext;

  /**
   * The only Guideline in this layout. It must still be present, or bind throws.
   */
  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final View toolbarBackground;

  /**
   * Private, so instances exist only after bind has found all seventeen views and passed them in
   * this order.
   */
  private FragmentDeliveryScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull RoundedRectangleScannerView deliveryScanner,
      @NonNull Group deliveryScannerAlreadyBoughtGroup,
      @NonNull CustomFontTextView deliveryScannerAlreadyBoughtHeader,
      @NonNull AppCompatImageView deliveryScannerAlreadyBoughtIcon,
      @NonNull CustomFontTextView deliveryScannerAlreadyBoughtItemName,
      @NonNull View deliveryScannerContentBackground, @NonNull View deliveryScannerIdleFrame,
      @NonNull Group deliveryScannerIdleGroup,
      @NonNull CustomFontTextView deliveryScannerIdleHeader,
      @NonNull AppCompatImageView deliveryScannerIdleIcon,
      @NonNull Group deliveryScannerNotFoundGroup,
      @NonNull CustomFontTextView deliveryScannerNotFoundHeader,
      @NonNull AppCompatImageView deliveryScannerNotFoundIcon,
      @NonNull CustomFontTextView deliveryScannerNotFoundSubtext,
      @NonNull Guideline marginContentTop, @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.deliveryScanner = deliveryScanner;
    this.deliveryScannerAlreadyBoughtGroup = deliveryScannerAlreadyBoughtGroup;
    this.deliveryScannerAlreadyBoughtHeader = deliveryScannerAlreadyBoughtHeader;
    this.deliveryScannerAlreadyBoughtIcon = deliveryScannerAlreadyBoughtIcon;
    this.deliveryScannerAlreadyBoughtItemName = deliveryScannerAlreadyBoughtItemName;
    this.deliveryScannerContentBackground = deliveryScannerContentBackground;
    this.deliveryScannerIdleFrame = deliveryScannerIdleFrame;
    this.deliveryScannerIdleGroup = deliveryScannerIdleGroup;
    this.deliveryScannerIdleHeader = deliveryScannerIdleHeader;
    this.deliveryScannerIdleIcon = deliveryScannerIdleIcon;
    this.deliveryScannerNotFoundGroup = deliveryScannerNotFoundGroup;
    this.deliveryScannerNotFoundHeader = deliveryScannerNotFoundHeader;
    this.deliveryScannerNotFoundIcon = deliveryScannerNotFoundIcon;
    this.deliveryScannerNotFoundSubtext = deliveryScannerNotFoundSubtext;
    this.marginContentTop = marginContentTop;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must place getRoot() into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the result is the
    // layout root and not parent, which bind needs for its lookups. Passing parent still lets
    // layout params be generated for the root.
    View root = inflater.inflate(LayoutIds.fragment_delivery_scanner, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check. The view is added before bind runs, so a failed bind leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seventeen lookups run in a fixed order, and the first failure stops the rest. For example, if
   * delivery_scanner_idle_group is missing, the eight lookups before it have succeeded, id equals
   * ResourceIds.delivery_scanner_idle_group at the break, and the later lookups are never tried.
   */
  @NonNull
  public static FragmentDeliveryScannerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      id = ResourceIds.btn_back;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner;
      // findChildViewById returns null when no view under rootView has this id. A view of a
      // different class under the id throws ClassCastException here instead.
      RoundedRectangleScannerView deliveryScanner = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScanner == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_already_bought_group;
      // Must find a Group under this id. Because the variable's type drives the cast, any other
      // view class fails at this line.
      Group deliveryScannerAlreadyBoughtGroup = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerAlreadyBoughtGroup == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_already_bought_header;
      CustomFontTextView deliveryScannerAlreadyBoughtHeader = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerAlreadyBoughtHeader == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_already_bought_icon;
      AppCompatImageView deliveryScannerAlreadyBoughtIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerAlreadyBoughtIcon == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_already_bought_item_name;
      CustomFontTextView deliveryScannerAlreadyBoughtItemName = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerAlreadyBoughtItemName == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_content_background;
      View deliveryScannerContentBackground = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerContentBackground == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_idle_frame;
      View deliveryScannerIdleFrame = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerIdleFrame == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_idle_group;
      Group deliveryScannerIdleGroup = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerIdleGroup == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_idle_header;
      CustomFontTextView deliveryScannerIdleHeader = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerIdleHeader == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_idle_icon;
      AppCompatImageView deliveryScannerIdleIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerIdleIcon == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_not_found_group;
      Group deliveryScannerNotFoundGroup = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerNotFoundGroup == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_not_found_header;
      CustomFontTextView deliveryScannerNotFoundHeader = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerNotFoundHeader == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_not_found_icon;
      AppCompatImageView deliveryScannerNotFoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerNotFoundIcon == null) {
        break missingId;
      }

      id = ResourceIds.delivery_scanner_not_found_subtext;
      CustomFontTextView deliveryScannerNotFoundSubtext = ViewBindings.findChildViewById(rootView, id);
      if (deliveryScannerNotFoundSubtext == null) {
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

      // Reached only after every lookup above returned non-null. The cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentDeliveryScannerBinding((ConstraintLayout) rootView, btnBack,
          deliveryScanner, deliveryScannerAlreadyBoughtGroup, deliveryScannerAlreadyBoughtHeader,
          deliveryScannerAlreadyBoughtIcon, deliveryScannerAlreadyBoughtItemName,
          deliveryScannerContentBackground, deliveryScannerIdleFrame, deliveryScannerIdleGroup,
          deliveryScannerIdleHeader, deliveryScannerIdleIcon, deliveryScannerNotFoundGroup,
          deliveryScannerNotFoundHeader, deliveryScannerNotFoundIcon, deliveryScannerNotFoundSubtext,
          marginContentTop, toolbarBackground);
    }
    // id still holds the resource id that was being looked up when the break ran. getResourceName
    // turns it into a package:type/name string so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

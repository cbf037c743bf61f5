/*
 * Gives callers typed, non-null references to the views of layout
 * LayoutIds.context_driving_book_route so they never look views up by id themselves. Either
 * inflate overload builds the view tree and hands its root to bind, or a caller passes an existing
 * root straight to bind. bind looks up fifteen child ids in a fixed order, and the private
 * constructor only stores what bind found. If a lookup comes back null, bind stops at that id and
 * throws a NullPointerException naming it, so no binding object exists with a missing view. The
 * root must be a ConstraintLayout and is stored twice, as rootView and as routeContentView.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

/**
 * Every field is final and set once by the constructor, so a binding keeps pointing at the same
 * views for its whole life.
 */
public final class ContextDrivingBookRouteBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(); it holds the same object as routeContentView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierHeader;

  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  @NonNull
  public final AppCompatImageView routeBackground;

  @NonNull
  public final CustomFontButton routeButtonContinue;

  @NonNull
  public final CustomFontButton routeButtonSupport;

  /**
   * Not found by id: bind stores the root itself here, because findChildViewById searches only the
   * root's children and would never match the root's own id.
   */
  @NonNull
  public final ConstraintLayout routeContentView;

  @NonNull
  public final CustomFontTextView routeHeader;

  @NonNull
  public final View routeTransportTypeBackground;

  @NonNull
  public final AppCompatImageButton routeTransportTypeBike;

  @NonNull
  public final AppCompatImageButton routeTransportTypeCar;

  /**
   * A ConstraintLayout Group applies visibility to whichever views the layout lists in it, so
   * changing this one view shows or hides all of them together.
   */
  @NonNull
  public final Group routeTransportTypeGroup;

  @NonNull
  public final Space routeTransportTypeMarginLeft;

  @NonNull
  public final Space routeTransportTypeMarginRight;

  @NonNull
  public final CustomFontTextView routeTransportTypeSelectedLabel;

  @NonNull
  public final CustomFontTextView routeTransportTypeSelectedValue;

  private ContextDrivingBookRouteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierHeader, @NonNull Guideline guidelineMarginEnd,
      @NonNull Guideline guidelineMarginStart, @NonNull AppCompatImageView routeBackground,
      @NonNull CustomFontButton routeButtonContinue,
      @NonNull CustomFontButton routeButtonSupport, @NonNull ConstraintLayout routeContentView,
      @NonNull CustomFontTextView routeHeader, @NonNull View routeTransportTypeBackground,
      @NonNull AppCompatImageButton routeTransportTypeBike,
      @NonNull AppCompatImageButton routeTransportTypeCar, @NonNull Group routeTransportTypeGroup,
      @NonNull Space routeTransportTypeMarginLeft, @NonNull Space routeTransportTypeMarginRight,
      @NonNull CustomFontTextView routeTransportTypeSelectedLabel,
      @NonNull CustomFontTextView routeTransportTypeSelectedValue) {
    this.rootView = rootView;
    this.barrierHeader = barrierHeader;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
    this.routeBackground = routeBackground;
    this.routeButtonContinue = routeButtonContinue;
    this.routeButtonSupport = routeButtonSupport;
    this.routeContentView = routeContentView;
    this.routeHeader = routeHeader;
    this.routeTransportTypeBackground = routeTransportTypeBackground;
    this.routeTransportTypeBike = routeTransportTypeBike;
    this.routeTransportTypeCar = routeTransportTypeCar;
    this.routeTransportTypeGroup = routeTransportTypeGroup;
    this.routeTransportTypeMarginLeft = routeTransportTypeMarginLeft;
    this.routeTransportTypeMarginRight = routeTransportTypeMarginRight;
    this.routeTransportTypeSelectedLabel = routeTransportTypeSelectedLabel;
    this.routeTransportTypeSelectedValue = routeTransportTypeSelectedValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that routeContentView holds.
    return rootView;
  }

  @NonNull
  public static ContextDrivingBookRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextDrivingBookRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so layout params still come from
    // parent but the inflater returns the new root rather than parent, and that root is what bind
    // needs.
    View root = inflater.inflate(LayoutIds.context_driving_book_route, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextDrivingBookRouteBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still holding the failing id, which skips
    // the return and reaches the throw. The label and the later String variable of the same name
    // live in separate namespaces and do not clash.
    missingId: {
      id = ResourceIds.barrier_header;
      // findChildViewById returns a generic type, so a view whose class does not match the
      // declared type fails here with ClassCastException instead of returning null.
      Barrier barrierHeader = ViewBindings.findChildViewById(rootView, id);
      if (barrierHeader == null) {
        break missingId;
      }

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

      id = ResourceIds.route_background;
      AppCompatImageView routeBackground = ViewBindings.findChildViewById(rootView, id);
      if (routeBackground == null) {
        break missingId;
      }

      id = ResourceIds.route_button_continue;
      CustomFontButton routeButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (routeButtonContinue == null) {
        break missingId;
      }

      id = ResourceIds.route_button_support;
      CustomFontButton routeButtonSupport = ViewBindings.findChildViewById(rootView, id);
      if (routeButtonSupport == null) {
        break missingId;
      }

      // This cast runs mid-sequence. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the first six children were found but before the remaining
      // nine are checked.
      ConstraintLayout routeContentView = (ConstraintLayout) rootView;

      id = ResourceIds.route_header;
      CustomFontTextView routeHeader = ViewBindings.findChildViewById(rootView, id);
      if (routeHeader == null) {
        break missingId;
      }

      id = ResourceIds.route_transport_type_background;
      View routeTransportTypeBackground = ViewBindings.findChildViewById(rootView, id);
      if (routeTransportTypeBackground == null) {
        break missingId;
      }

      id = ResourceIds.route_transport_type_bike;
      AppCompatImageButton routeTransportTypeBike = ViewBindings.findChildViewById(rootView, id);
      if (routeTransportTypeBike == null) {
        break missingId;
      }

      id = ResourceIds.route_transport_type_car;
      AppCompatImageButton routeTransportTypeCar = ViewBindings.findChildViewById(rootView, id);
      if (routeTransportTypeCar == null) {
        break missingId;
      }

      id = ResourceIds.route_transport_type_group;
      Group routeTransportTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (routeTransportTypeGroup == null) {
        break missingId;
      }

      id = ResourceIds.route_transport_type_margin_left;
      Space routeTransportTypeMarginLeft = ViewBindings.findChildViewById(rootView, id);
      if (routeTransportTypeMarginLeft == null) {
        break missingId;
      }

      id = ResourceIds.route_transport_type_margin_right;
      Space routeTransportTypeMarginRight = ViewBindings.findChildViewById(rootView, id);
      if (routeTransportTypeMarginRight == null) {
        break missingId;
      }

      id = ResourceIds.route_transport_type_selected_label;
      CustomFontTextView routeTransportTypeSelectedLabel = ViewBindings.findChildViewById(rootView, id);
      if (routeTransportTypeSelectedLabel == null) {
        break missingId;
      }

      id = ResourceIds.route_transport_type_selected_value;
      CustomFontTextView routeTransportTypeSelectedValue = ViewBindings.findChildViewById(rootView, id);
      if (routeTransportTypeSelectedValue == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and routeContentView end up pointing at
      // one object.
      return new ContextDrivingBookRouteBinding((ConstraintLayout) rootView, barrierHeader,
          guidelineMarginEnd, guidelineMarginStart, routeBackground, routeButtonContinue,
          routeButtonSupport, routeContentView, routeHeader, routeTransportTypeBackground,
          routeTransportTypeBike, routeTransportTypeCar, routeTransportTypeGroup,
          routeTransportTypeMarginLeft, routeTransportTypeMarginRight,
          routeTransportTypeSelectedLabel, routeTransportTypeSelectedValue);
    }
    // getResourceName turns the numeric id into its full package:type/name form. For example, if
    // route_header were absent, the message would end with a name ending in id/route_header.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so a layout missing a required view makes inflate fail
    // for its caller too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

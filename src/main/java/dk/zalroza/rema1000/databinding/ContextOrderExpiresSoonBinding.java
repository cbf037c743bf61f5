/*
 * Wraps an inflated expires-soon view tree whose root is a ConstraintLayout, giving typed access
 * to six children. Both inflate overloads build the tree and delegate to bind, which resolves each
 * child by id in a fixed order and then calls the private constructor. Fields cover two buttons, a
 * Space between them, an icon, and two text views; the class wires no behaviour to any of them. If
 * any child is missing, or the root has another class, bind throws and no binding exists.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

/**
 * Only bind creates instances, so a caller holding one can rely on every field being non-null.
 */
public final class ContextOrderExpiresSoonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton orderExpiresSoonButtonEdit;

  /**
   * Bound even though a Space draws nothing, so callers can still change its size or visibility
   * through this reference.
   */
  @NonNull
  public final Space orderExpiresSoonButtonSpacing;

  @NonNull
  public final CustomFontButton orderExpiresSoonButtonWait;

  /**
   * Uses the same resource id as the icon in ContextOrderExpiredBinding; each binding searches
   * only its own tree, so the ids never clash.
   */
  @NonNull
  public final AppCompatImageView orderExpiresSoonIcon;

  @NonNull
  public final CustomFontTextView orderExpiresSoonText;

  @NonNull
  public final CustomFontTextView orderExpiresSoonTitle;

  /**
   * Stores each reference as given, without checks, relying on bind to have rejected nulls first.
   */
  private ContextOrderExpiresSoonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton orderExpiresSoonButtonEdit,
      @NonNull Space orderExpiresSoonButtonSpacing,
      @NonNull CustomFontButton orderExpiresSoonButtonWait,
      @NonNull AppCompatImageView orderExpiresSoonIcon,
      @NonNull CustomFontTextView orderExpiresSoonText,
      @NonNull CustomFontTextView orderExpiresSoonTitle) {
    this.rootView = rootView;
    this.orderExpiresSoonButtonEdit = orderExpiresSoonButtonEdit;
    this.orderExpiresSoonButtonSpacing = orderExpiresSoonButtonSpacing;
    this.orderExpiresSoonButtonWait = orderExpiresSoonButtonWait;
    this.orderExpiresSoonIcon = orderExpiresSoonIcon;
    this.orderExpiresSoonText = orderExpiresSoonText;
    this.orderExpiresSoonTitle = orderExpiresSoonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextOrderExpiresSoonBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: null parent and no attach, so the caller must later add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextOrderExpiresSoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout's root; addView below attaches it when
    // requested and then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.contextOrderExpiresSoon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextOrderExpiresSoonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error below can name it.
    int id;
    missingId: {
      // The first null lookup ends the block and decides the error: with the wait button and the
      // title both missing, the wait button's id is reported.
      id = ResourceIds.orderExpiresSoonButtonEdit;
      CustomFontButton orderExpiresSoonButtonEdit = ViewBindings.findChildViewById(rootView, id);
      if (orderExpiresSoonButtonEdit == null) {
        break missingId;
      }

      id = ResourceIds.orderExpiresSoonButtonSpacing;
      Space orderExpiresSoonButtonSpacing = ViewBindings.findChildViewById(rootView, id);
      if (orderExpiresSoonButtonSpacing == null) {
        break missingId;
      }

      id = ResourceIds.orderExpiresSoonButtonWait;
      CustomFontButton orderExpiresSoonButtonWait = ViewBindings.findChildViewById(rootView, id);
      if (orderExpiresSoonButtonWait == null) {
        break missingId;
      }

      id = ResourceIds.orderExpiresSoonIcon;
      AppCompatImageView orderExpiresSoonIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderExpiresSoonIcon == null) {
        break missingId;
      }

      id = ResourceIds.orderExpiresSoonText;
      CustomFontTextView orderExpiresSoonText = ViewBindings.findChildViewById(rootView, id);
      if (orderExpiresSoonText == null) {
        break missingId;
      }

      id = ResourceIds.orderExpiresSoonTitle;
      CustomFontTextView orderExpiresSoonTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderExpiresSoonTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all six lookups, so a root of another class
      // fails here with ClassCastException.
      return new ContextOrderExpiresSoonBinding((ConstraintLayout) rootView,
          orderExpiresSoonButtonEdit, orderExpiresSoonButtonSpacing, orderExpiresSoonButtonWait,
          orderExpiresSoonIcon, orderExpiresSoonText, orderExpiresSoonTitle);
    }
    // The resource name is looked up only on this failure path, turning the int id into text for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

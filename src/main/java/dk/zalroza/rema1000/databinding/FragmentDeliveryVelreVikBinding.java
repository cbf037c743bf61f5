/*
 * Binds the delivery layout that hosts mitidWidget, together with its back button, header and
 * guidelines, into a holder of typed fields. inflate creates the view tree and calls bind, which
 * finds six required children by id in order and throws at the first gap; when all are present it
 * wraps them with the ConstraintLayout root.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.MitIDWidget;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentDeliveryVelreVikBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final Guideline marginContentBottom;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final MitIDWidget mitidWidget;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  private FragmentDeliveryVelreVikBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentBottom,
      @NonNull Guideline marginContentTop, @NonNull MitIDWidget mitidWidget,
      @NonNull View toolbarBackground, @NonNull CustomFontTextView toolbarHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.marginContentBottom = marginContentBottom;
    this.marginContentTop = marginContentTop;
    this.mitidWidget = mitidWidget;
    this.toolbarBackground = toolbarBackground;
    this.toolbarHeader = toolbarHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryVelreVikBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryVelreVikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind casts; the
    // parent, if any, only supplies layout params.
    View root = inflater.inflate(LayoutIds.fragmentDeliveryVelreVik, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryVelreVikBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id set when the view is missing.
    int id;
    // On a miss the break leaves id pointing at the failed lookup; on success the return inside
    // the block means the code after it is never reached.
    missingId: {
      id = ResourceIds.btnBack;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.marginContentBottom;
      Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginContentBottom == null) {
        break missingId;
      }

      id = ResourceIds.marginContentTop;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.mitidWidget;
      // A null here, meaning no descendant of the root has this id, sends control to the throw; a
      // view of another class fails the cast with ClassCastException instead.
      MitIDWidget mitidWidget = ViewBindings.findChildViewById(rootView, id);
      if (mitidWidget == null) {
        break missingId;
      }

      id = ResourceIds.toolbarBackground;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = ResourceIds.toolbarHeader;
      CustomFontTextView toolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new FragmentDeliveryVelreVikBinding((ConstraintLayout) rootView, btnBack,
          marginContentBottom, marginContentTop, mitidWidget, toolbarBackground, toolbarHeader);
    }
    // Only one id is reported: if mitidWidget and toolbarHeader were both absent, the message
    // names mitidWidget, which is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the replacement-item sheet layout to its root LinearLayout and three required children:
 * the no-replacement button, an inner LinearLayout container and the disclaimer. inflate builds
 * the tree and can attach it to a parent before bind runs. bind checks the children in that fixed
 * order and stops at the first absent one, throwing a NullPointerException with its resource name.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.DisclaimerView;

public final class SheetReplacementItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton replacementButtonNoReplacement;

  @NonNull
  public final LinearLayout replacementContainer;

  @NonNull
  public final DisclaimerView replacementDisclaimer;

  private SheetReplacementItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton replacementButtonNoReplacement,
      @NonNull LinearLayout replacementContainer, @NonNull DisclaimerView replacementDisclaimer) {
    this.rootView = rootView;
    this.replacementButtonNoReplacement = replacementButtonNoReplacement;
    this.replacementContainer = replacementContainer;
    this.replacementDisclaimer = replacementDisclaimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetReplacementItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the first missing view. If
    // button and container are found but the disclaimer is not, the message names
    // replacement_disclaimer.
    int id;
    // Any null lookup breaks out here. Only when all three views exist does the return inside the
    // block run.
    missingId: {
      id = ResourceIds.replacement_button_no_replacement;
      CustomFontButton replacementButtonNoReplacement = ViewBindings.findChildViewById(rootView, id);
      if (replacementButtonNoReplacement == null) {
        break missingId;
      }

      id = ResourceIds.replacement_container;
      // This container is a separate LinearLayout found below the root; it is not the root view
      // itself.
      LinearLayout replacementContainer = ViewBindings.findChildViewById(rootView, id);
      if (replacementContainer == null) {
        break missingId;
      }

      id = ResourceIds.replacement_disclaimer;
      DisclaimerView replacementDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (replacementDisclaimer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout.
      return new SheetReplacementItemBinding((LinearLayout) rootView,
          replacementButtonNoReplacement, replacementContainer, replacementDisclaimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SheetReplacementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetReplacementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. With attachToParent true
    // the view is added here, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.sheet_replacement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

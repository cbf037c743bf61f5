/*
 * Binds layout LayoutIds.context_order_active_order to four typed views: two text views and two
 * buttons. Both inflate overloads end in bind, which looks up the four ids in a fixed order. The
 * first id that yields null is turned into its resource name and thrown as a NullPointerException,
 * so a returned binding always holds all four views. The root must be a ConstraintLayout for the
 * final cast to succeed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class ContextOrderActiveOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView activeOrderText;

  @NonNull
  public final CustomFontTextView activeOrderTitle;

  @NonNull
  public final CustomFontButton notificationActiveOrderButtonContinue;

  @NonNull
  public final CustomFontButton notificationActiveOrderButtonShow;

  /**
   * Private, and called only after bind has confirmed that every argument is non-null.
   */
  private ContextOrderActiveOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView activeOrderText, @NonNull CustomFontTextView activeOrderTitle,
      @NonNull CustomFontButton notificationActiveOrderButtonContinue,
      @NonNull CustomFontButton notificationActiveOrderButtonShow) {
    this.rootView = rootView;
    this.activeOrderText = activeOrderText;
    this.activeOrderTitle = activeOrderTitle;
    this.notificationActiveOrderButtonContinue = notificationActiveOrderButtonContinue;
    this.notificationActiveOrderButtonShow = notificationActiveOrderButtonShow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextOrderActiveOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root is not attached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextOrderActiveOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the new root. Attaching is left to the
    // explicit addView, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.context_order_active_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextOrderActiveOrderBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the exception.
    int id;
    // Any break skips the constructor call and lands on the throw, with id naming the view that
    // was not found.
    missingId: {
      id = ResourceIds.active_order_text;
      // A view with this id but a class other than CustomFontTextView fails at this assignment
      // with ClassCastException, not as a missing view.
      CustomFontTextView activeOrderText = ViewBindings.findChildViewById(rootView, id);
      if (activeOrderText == null) {
        break missingId;
      }

      id = ResourceIds.active_order_title;
      CustomFontTextView activeOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (activeOrderTitle == null) {
        break missingId;
      }

      id = ResourceIds.notification_active_order_button_continue;
      CustomFontButton notificationActiveOrderButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (notificationActiveOrderButtonContinue == null) {
        break missingId;
      }

      id = ResourceIds.notification_active_order_button_show;
      CustomFontButton notificationActiveOrderButtonShow = ViewBindings.findChildViewById(rootView, id);
      if (notificationActiveOrderButtonShow == null) {
        break missingId;
      }

      // Casting the root happens last, after all four children were found.
      return new ContextOrderActiveOrderBinding((ConstraintLayout) rootView, activeOrderText,
          activeOrderTitle, notificationActiveOrderButtonContinue, notificationActiveOrderButtonShow);
    }
    // Translates the failing numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a notification cell layout with a LinearLayout root to typed references for six children:
 * three text views, a content frame, a triangle arrow and a progress indicator. inflate builds the
 * tree and always ends in bind, which resolves each child by id. bind either returns the binding
 * or throws for the first id that found nothing.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.DiscreetProgressIndicator;
import dk.zalroza.rema1000.widget.TriangleView;

public final class CellShoppingListNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView notificationButton;

  @NonNull
  public final FrameLayout notificationContent;

  @NonNull
  public final CustomFontTextView notificationTitle;

  @NonNull
  public final CustomFontTextView notificationUnderline;

  @NonNull
  public final TriangleView progressArrow;

  @NonNull
  public final DiscreetProgressIndicator progressIndicator;

  /**
   * Three parameters are CustomFontTextViews, so their order must match the call in bind; a swap
   * compiles but mislabels the fields.
   */
  private CellShoppingListNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView notificationButton,
      @NonNull FrameLayout notificationContent,
      @NonNull CustomFontTextView notificationTitle,
      @NonNull CustomFontTextView notificationUnderline, @NonNull TriangleView progressArrow,
      @NonNull DiscreetProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.notificationButton = notificationButton;
    this.notificationContent = notificationContent;
    this.notificationTitle = notificationTitle;
    this.notificationUnderline = notificationUnderline;
    this.progressArrow = progressArrow;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellShoppingListNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellShoppingListNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater and done by addView, which requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_shopping_list_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellShoppingListNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failing lookup breaks out of this block to the throw; since id is set before each search,
    // it names the first absent view, e.g. the progress indicator's id when only that view is
    // missing.
    missingId: {
      id = ResourceIds.notification_button;
      CustomFontTextView notificationButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationButton == null) {
        break missingId;
      }

      id = ResourceIds.notification_content;
      FrameLayout notificationContent = ViewBindings.findChildViewById(rootView, id);
      if (notificationContent == null) {
        break missingId;
      }

      id = ResourceIds.notification_title;
      CustomFontTextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = ResourceIds.notification_underline;
      CustomFontTextView notificationUnderline = ViewBindings.findChildViewById(rootView, id);
      if (notificationUnderline == null) {
        break missingId;
      }

      id = ResourceIds.progress_arrow;
      TriangleView progressArrow = ViewBindings.findChildViewById(rootView, id);
      if (progressArrow == null) {
        break missingId;
      }

      id = ResourceIds.progress_indicator;
      DiscreetProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // All six children were found; the cast requires the root to be a LinearLayout and otherwise
      // throws ClassCastException.
      return new CellShoppingListNotificationBinding((LinearLayout) rootView, notificationButton,
          notificationContent, notificationTitle, notificationUnderline, progressArrow,
          progressIndicator);
    }
    // getResourceName supplies the readable name of the missing id, and throws
    // Resources.NotFoundException itself for an id these resources do not define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a notification layout inflated directly into a caller-supplied parent. inflate adds the
 * contents to the parent and binds the parent, which becomes the root. bind finds the text view
 * before the title view. The first one not found is named in a NullPointerException.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class LayoutTopNotificationBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent view, so getRoot returns the container, not a new
   * view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomFontTextView topNotificationText;

  @NonNull
  public final CustomFontTextView topNotificationTitle;

  private LayoutTopNotificationBinding(@NonNull View rootView,
      @NonNull CustomFontTextView topNotificationText,
      @NonNull CustomFontTextView topNotificationTitle) {
    this.rootView = rootView;
    this.topNotificationText = topNotificationText;
    this.topNotificationTitle = topNotificationTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate call attaches the new content to it. The children are
    // then found by binding the parent.
    inflater.inflate(LayoutIds.layoutTopNotification, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTopNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.topNotificationText;
      CustomFontTextView topNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (topNotificationText == null) {
        break missingId;
      }

      id = ResourceIds.topNotificationTitle;
      CustomFontTextView topNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (topNotificationTitle == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any container type works as the root.
      return new LayoutTopNotificationBinding(rootView, topNotificationText, topNotificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds three child views, an AppCompatImageView, a CustomFontTextView and a CircleImageView, from
 * a layout inflated into the caller's container. inflate attaches the layout to parent and binds
 * parent itself, so getRoot returns the caller's container. bind looks up the drawable view, then
 * the initials text, then the photo, and throws naming the first one not found.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import dk.zalroza.rema1000.widget.CustomFontTextView;

import java.util.Objects;

public final class LayoutAvatarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView avatarDrawable;

  @NonNull
  public final CustomFontTextView avatarInitials;

  @NonNull
  public final CircleImageView avatarPhoto;

  private LayoutAvatarBinding(@NonNull View rootView, @NonNull AppCompatImageView avatarDrawable,
      @NonNull CustomFontTextView avatarInitials, @NonNull CircleImageView avatarPhoto) {
    this.rootView = rootView;
    this.avatarDrawable = avatarDrawable;
    this.avatarInitials = avatarInitials;
    this.avatarPhoto = avatarPhoto;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the content to parent and returns parent, so its result is
    // not needed. Calling this again on the same parent adds the content a second time.
    inflater.inflate(LayoutIds.layout_avatar, parent);
    return LayoutAvatarBinding.bind(parent);
  }

  @NonNull
  public static LayoutAvatarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = ResourceIds.avatar_drawable;
      AppCompatImageView avatarDrawable = ViewBindings.findChildViewById(rootView, id);
      if (avatarDrawable == null) {
        break missingId;
      }

      id = ResourceIds.avatar_initials;
      CustomFontTextView avatarInitials = ViewBindings.findChildViewById(rootView, id);
      if (avatarInitials == null) {
        break missingId;
      }

      id = ResourceIds.avatar_photo;
      CircleImageView avatarPhoto = ViewBindings.findChildViewById(rootView, id);
      if (avatarPhoto == null) {
        break missingId;
      }

      // The binding holds rootView as given. After inflate that is parent; after a direct bind
      // call it is whatever view the caller passed.
      return new LayoutAvatarBinding(rootView, avatarDrawable, avatarInitials, avatarPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the main tab-with-badge layout to its root LinearLayout and four children: the badge text,
 * the icon, the icon's FrameLayout and the title. inflate builds the tree and can attach it to a
 * parent before bind. bind looks the children up in that order and throws a NullPointerException
 * naming the first one missing.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class TabMainBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView tabBadge;

  @NonNull
  public final AppCompatImageView tabIcon;

  @NonNull
  public final FrameLayout tabIconLayout;

  @NonNull
  public final CustomFontTextView tabTitle;

  private TabMainBadgeBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView tabBadge, @NonNull AppCompatImageView tabIcon,
      @NonNull FrameLayout tabIconLayout, @NonNull CustomFontTextView tabTitle) {
    this.rootView = rootView;
    this.tabBadge = tabBadge;
    this.tabIcon = tabIcon;
    this.tabIconLayout = tabIconLayout;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMainBadgeBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it identifies the first view not found. With
    // badge and icon present but the icon layout absent, the message names tab_icon_layout.
    int id;
    missingId: {
      // The badge is checked first. A layout lacking both badge and title reports only tab_badge.
      id = ResourceIds.tab_badge;
      CustomFontTextView tabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBadge == null) {
        break missingId;
      }

      id = ResourceIds.tab_icon;
      AppCompatImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = ResourceIds.tab_icon_layout;
      FrameLayout tabIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabIconLayout == null) {
        break missingId;
      }

      id = ResourceIds.tab_title;
      CustomFontTextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new TabMainBadgeBinding((LinearLayout) rootView, tabBadge, tabIcon, tabIconLayout,
          tabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TabMainBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMainBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. Attachment, when asked
    // for, happens below and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.tab_main_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the text tab-with-badge layout to its root ConstraintLayout and three children: the badge,
 * a Space used as badge margin and the title. inflate builds the tree and can attach it to a
 * parent before bind runs. bind checks the children in that order and throws a
 * NullPointerException naming the first one absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.Badge;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class TabTextBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Badge tabBadge;

  @NonNull
  public final Space tabBadgeMargin;

  @NonNull
  public final CustomFontTextView tabTitle;

  private TabTextBadgeBinding(@NonNull ConstraintLayout rootView, @NonNull Badge tabBadge,
      @NonNull Space tabBadgeMargin, @NonNull CustomFontTextView tabTitle) {
    this.rootView = rootView;
    this.tabBadge = tabBadge;
    this.tabBadgeMargin = tabBadgeMargin;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabTextBadgeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves it pointing at the missing view. With the
    // badge found but tab_badge_margin absent, the message names tab_badge_margin.
    int id;
    missingId: {
      id = ResourceIds.tab_badge;
      // Here the tab_badge id must resolve to a Badge view. A view of another type under that id
      // fails at this assignment.
      Badge tabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBadge == null) {
        break missingId;
      }

      id = ResourceIds.tab_badge_margin;
      Space tabBadgeMargin = ViewBindings.findChildViewById(rootView, id);
      if (tabBadgeMargin == null) {
        break missingId;
      }

      id = ResourceIds.tab_title;
      CustomFontTextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // Reached only when all three views exist. The root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new TabTextBadgeBinding((ConstraintLayout) rootView, tabBadge, tabBadgeMargin,
          tabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TabTextBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabTextBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params because attachToRoot is false. It is added below
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.tab_text_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

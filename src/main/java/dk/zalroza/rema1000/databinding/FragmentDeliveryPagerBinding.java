/*
 * Gives typed access to the delivery pager layout, whose five required children include a pager,
 * tabs and a swipe refresh layout. inflate creates the view tree, and bind looks up each child in
 * declared order, throws on the first that is missing, and otherwise wraps them around the
 * ConstraintLayout root.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class FragmentDeliveryPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 deliveryPager;

  @NonNull
  public final SwipeRefreshLayout deliveryRefreshView;

  @NonNull
  public final TabLayout deliveryTabs;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final View toolbarBackground;

  private FragmentDeliveryPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 deliveryPager, @NonNull SwipeRefreshLayout deliveryRefreshView,
      @NonNull TabLayout deliveryTabs, @NonNull Guideline marginContentTop,
      @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.deliveryPager = deliveryPager;
    this.deliveryRefreshView = deliveryRefreshView;
    this.deliveryTabs = deliveryTabs;
    this.marginContentTop = marginContentTop;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the root is left
    // without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, which keeps the returned view the layout root that bind
    // expects; any parent passed in only shapes that root's layout params.
    View root = inflater.inflate(LayoutIds.fragmentDeliveryPager, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryPagerBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id set when the view is missing.
    int id;
    // Breaking out of this block skips the return and reaches the throw below with id set to the
    // view that was not found.
    missingId: {
      id = ResourceIds.deliveryPager;
      ViewPager2 deliveryPager = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPager == null) {
        break missingId;
      }

      id = ResourceIds.deliveryRefreshView;
      SwipeRefreshLayout deliveryRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryRefreshView == null) {
        break missingId;
      }

      id = ResourceIds.deliveryTabs;
      TabLayout deliveryTabs = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTabs == null) {
        break missingId;
      }

      id = ResourceIds.marginContentTop;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.toolbarBackground;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is checked at run time and throws ClassCastException for any
      // other root type.
      return new FragmentDeliveryPagerBinding((ConstraintLayout) rootView, deliveryPager,
          deliveryRefreshView, deliveryTabs, marginContentTop, toolbarBackground);
    }
    // If deliveryTabs is missing, for example, the pager and refresh view lookups succeed, id
    // holds the tabs id, and the message carries its full resource name; the later lookups are
    // never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the delivery job details pager layout: a ConstraintLayout root with back and more toolbar
 * buttons, a ViewPager2, a TabLayout, a progress view, a top guideline and a toolbar background
 * view. Inflating through either inflate overload ends in bind. bind resolves the seven children
 * by id in a fixed order and constructs the binding only when every one is found. A missing child
 * stops the lookups and raises a NullPointerException that names it.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

/**
 * Immutable: every field is final and set once, and all of them are non-null because of bind's
 * checks.
 */
public final class FragmentDeliveryJobDetailsPagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ToolbarImageButton btnBack;

    @NonNull
    public final ToolbarImageButton btnMore;

    /**
     * The pager and the tabs are bound as independent fields, and nothing in this binding links
     * them to each other.
     */
    @NonNull
    public final ViewPager2 deliveryJobDetailsPager;

    @NonNull
    public final ProgressView deliveryJobDetailsProgressView;

    @NonNull
    public final TabLayout deliveryJobDetailsTabs;

    @NonNull
    public final Guideline marginContentTop;

    /**
     * Typed as plain View, so a view of any class with this id passes the lookup; it is still
     * required.
     */
    @NonNull
    public final View toolbarBackground;

    /**
     * Private so that only bind, after every lookup has succeeded, creates instances.
     */
    private FragmentDeliveryJobDetailsPagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ToolbarImageButton btnBack, @NonNull ToolbarImageButton btnMore,
            @NonNull ViewPager2 deliveryJobDetailsPager,
            @NonNull ProgressView deliveryJobDetailsProgressView,
            @NonNull TabLayout deliveryJobDetailsTabs, @NonNull Guideline marginContentTop,
            @NonNull View toolbarBackground) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnMore = btnMore;
        this.deliveryJobDetailsPager = deliveryJobDetailsPager;
        this.deliveryJobDetailsProgressView = deliveryJobDetailsProgressView;
        this.deliveryJobDetailsTabs = deliveryJobDetailsTabs;
        this.marginContentTop = marginContentTop;
        this.toolbarBackground = toolbarBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeliveryJobDetailsPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeliveryJobDetailsPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that the parent only supplies layout params and the returned view
        // is the layout's own root.
        View root = inflater.inflate(LayoutIds.fragment_delivery_job_details_pager, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeliveryJobDetailsPagerBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so that after a break it names the missing view.
        int id;
        // Labeled block: a failed lookup breaks to the error path, and the return at its end runs
        // only when all seven views were found.
        missingId: {
            // btn_back and margin_content_top are also used by other layouts in this package, but
            // the lookup only searches this root's tree, so the shared ids do not clash.
            id = ResourceIds.btn_back;
            ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = ResourceIds.btn_more;
            ToolbarImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }

            id = ResourceIds.delivery_job_details_pager;
            ViewPager2 deliveryJobDetailsPager = ViewBindings.findChildViewById(rootView, id);
            if (deliveryJobDetailsPager == null) {
                break missingId;
            }

            id = ResourceIds.delivery_job_details_progress_view;
            ProgressView deliveryJobDetailsProgressView = ViewBindings.findChildViewById(rootView, id);
            if (deliveryJobDetailsProgressView == null) {
                break missingId;
            }

            id = ResourceIds.delivery_job_details_tabs;
            TabLayout deliveryJobDetailsTabs = ViewBindings.findChildViewById(rootView, id);
            if (deliveryJobDetailsTabs == null) {
                break missingId;
            }

            id = ResourceIds.margin_content_top;
            Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
            if (marginContentTop == null) {
                break missingId;
            }

            id = ResourceIds.toolbar_background;
            View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackground == null) {
                break missingId;
            }

            // The root itself is the ConstraintLayout, so it is cast here; a root of any other
            // type throws ClassCastException.
            return new FragmentDeliveryJobDetailsPagerBinding((ConstraintLayout) rootView, btnBack, btnMore, deliveryJobDetailsPager, deliveryJobDetailsProgressView, deliveryJobDetailsTabs, marginContentTop, toolbarBackground);
        }
        // Example: if the tabs are absent, id is delivery_job_details_tabs at the break, and its
        // full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the delivery job details items layout, whose root is a ConstraintLayout, to a payment
 * button, a scanner image button, a RecyclerView and a bottom guideline. Either inflate overload
 * inflates the layout and passes the root to bind. bind looks up the four children by id in order
 * and creates the binding only when all are present. The first missing child raises a
 * NullPointerException with its resource name. The binding only stores references; configuring the
 * RecyclerView is left to the caller.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;

/**
 * Fields are final and set once, and bind's checks make each of them non-null.
 */
public final class FragmentDeliveryJobDetailsItemsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomFontButton deliveryJobDetailsBtnPayment;

    /**
     * Typed as AppCompatImageButton; if the view with this id is of another class, the assignment
     * in bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatImageButton deliveryJobDetailsBtnScanner;

    @NonNull
    public final RecyclerView deliveryJobDetailsRecyclerView;

    @NonNull
    public final Guideline marginContentBottom;

    /**
     * Private so that instances exist only after bind has found all four views.
     */
    private FragmentDeliveryJobDetailsItemsBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomFontButton deliveryJobDetailsBtnPayment,
            @NonNull AppCompatImageButton deliveryJobDetailsBtnScanner,
            @NonNull RecyclerView deliveryJobDetailsRecyclerView,
            @NonNull Guideline marginContentBottom) {
        this.rootView = rootView;
        this.deliveryJobDetailsBtnPayment = deliveryJobDetailsBtnPayment;
        this.deliveryJobDetailsBtnScanner = deliveryJobDetailsBtnScanner;
        this.deliveryJobDetailsRecyclerView = deliveryJobDetailsRecyclerView;
        this.marginContentBottom = marginContentBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeliveryJobDetailsItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeliveryJobDetailsItemsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so the parent only provides layout params and
        // bind receives the layout's own root.
        View root = inflater.inflate(LayoutIds.fragment_delivery_job_details_items, parent, false);
        // Attaching requires a non-null parent, since addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeliveryJobDetailsItemsBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup, so a break leaves it pointing at the missing view.
        int id;
        // Any null result breaks to the error path below; the return inside the block is reached
        // only when all four lookups succeed.
        missingId: {
            // Checked first, so if the payment button is missing it is the view reported, whatever
            // else is absent.
            id = ResourceIds.delivery_job_details_btn_payment;
            CustomFontButton deliveryJobDetailsBtnPayment = ViewBindings.findChildViewById(rootView, id);
            if (deliveryJobDetailsBtnPayment == null) {
                break missingId;
            }

            id = ResourceIds.delivery_job_details_btn_scanner;
            AppCompatImageButton deliveryJobDetailsBtnScanner = ViewBindings.findChildViewById(rootView, id);
            if (deliveryJobDetailsBtnScanner == null) {
                break missingId;
            }

            id = ResourceIds.delivery_job_details_recycler_view;
            RecyclerView deliveryJobDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (deliveryJobDetailsRecyclerView == null) {
                break missingId;
            }

            id = ResourceIds.margin_content_bottom;
            Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
            if (marginContentBottom == null) {
                break missingId;
            }

            // The root is the ConstraintLayout itself, so it is cast rather than searched for.
            return new FragmentDeliveryJobDetailsItemsBinding((ConstraintLayout) rootView, deliveryJobDetailsBtnPayment, deliveryJobDetailsBtnScanner, deliveryJobDetailsRecyclerView, marginContentBottom);
        }
        // Example: with the scanner button absent, id is delivery_job_details_btn_scanner at the
        // break, and the message ends with its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the delivery-confirmation layout, whose root is a ConstraintLayout, to nine typed fields:
 * a back button, a second button, header and body text, a slider and four guidelines. Both inflate
 * overloads inflate the layout and hand its root to bind. bind resolves each child by id in
 * declaration order and builds the binding only when none is missing. Otherwise it throws a
 * NullPointerException that carries the resource name of the first missing id. The fields are set
 * once in the private constructor and never change.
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

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.SliderView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

/**
 * Every field is final and non-null, which bind guarantees by checking each lookup before it calls
 * the constructor.
 */
public final class FragmentDeliveryConfirmBinding implements ViewBinding {
    /**
     * Root view, reached only through getRoot. bind casts the given view to ConstraintLayout, so a
     * view of another type throws ClassCastException there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ToolbarImageButton btnBack;

    @NonNull
    public final CustomFontButton confirmDeliveryButtonNotHome;

    @NonNull
    public final CustomFontTextView confirmDeliveryHeader;

    /**
     * The looked-up view is cast to SliderView when it is assigned in bind, so a view with this id
     * of another class fails with ClassCastException.
     */
    @NonNull
    public final SliderView confirmDeliverySlider;

    @NonNull
    public final CustomFontTextView confirmDeliveryText;

    /**
     * Guideline is an invisible ConstraintLayout helper, yet all four guideline fields are
     * required, and bind fails if any of them is missing from the layout.
     */
    @NonNull
    public final Guideline guidelineMarginEnd;

    @NonNull
    public final Guideline guidelineMarginStart;

    @NonNull
    public final Guideline marginContentBottom;

    @NonNull
    public final Guideline marginContentTop;

    /**
     * Private so that only bind, after all its null checks, can create an instance.
     */
    private FragmentDeliveryConfirmBinding(@NonNull ConstraintLayout rootView,
            @NonNull ToolbarImageButton btnBack, @NonNull CustomFontButton confirmDeliveryButtonNotHome,
            @NonNull CustomFontTextView confirmDeliveryHeader, @NonNull SliderView confirmDeliverySlider,
            @NonNull CustomFontTextView confirmDeliveryText, @NonNull Guideline guidelineMarginEnd,
            @NonNull Guideline guidelineMarginStart, @NonNull Guideline marginContentBottom,
            @NonNull Guideline marginContentTop) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.confirmDeliveryButtonNotHome = confirmDeliveryButtonNotHome;
        this.confirmDeliveryHeader = confirmDeliveryHeader;
        this.confirmDeliverySlider = confirmDeliverySlider;
        this.confirmDeliveryText = confirmDeliveryText;
        this.guidelineMarginEnd = guidelineMarginEnd;
        this.guidelineMarginStart = guidelineMarginStart;
        this.marginContentBottom = marginContentBottom;
        this.marginContentTop = marginContentTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and leaves the root unattached.
     */
    @NonNull
    public static FragmentDeliveryConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeliveryConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the parent only supplies layout
        // params and the returned root is the layout's own root. Attachment, if requested, happens
        // explicitly next.
        View root = inflater.inflate(LayoutIds.fragment_delivery_confirm, parent, false);
        // attachToParent true with a null parent ends in a NullPointerException from addView, so
        // the two arguments must agree.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeliveryConfirmBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress; after any break it identifies the missing view.
        int id;
        // Each null lookup breaks out of this labeled block to the error path. Falling through to
        // the return means all nine views were found.
        missingId: {
            // The order of lookups decides which missing view is reported: if both btn_back and
            // confirm_delivery_slider were absent, only btn_back would be named.
            id = ResourceIds.btn_back;
            ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = ResourceIds.confirm_delivery_button_not_home;
            CustomFontButton confirmDeliveryButtonNotHome = ViewBindings.findChildViewById(rootView, id);
            if (confirmDeliveryButtonNotHome == null) {
                break missingId;
            }

            id = ResourceIds.confirm_delivery_header;
            CustomFontTextView confirmDeliveryHeader = ViewBindings.findChildViewById(rootView, id);
            if (confirmDeliveryHeader == null) {
                break missingId;
            }

            id = ResourceIds.confirm_delivery_slider;
            SliderView confirmDeliverySlider = ViewBindings.findChildViewById(rootView, id);
            if (confirmDeliverySlider == null) {
                break missingId;
            }

            id = ResourceIds.confirm_delivery_text;
            CustomFontTextView confirmDeliveryText = ViewBindings.findChildViewById(rootView, id);
            if (confirmDeliveryText == null) {
                break missingId;
            }

            id = ResourceIds.guideline_margin_end;
            Guideline guidelineMarginEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineMarginEnd == null) {
                break missingId;
            }

            id = ResourceIds.guideline_margin_start;
            Guideline guidelineMarginStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineMarginStart == null) {
                break missingId;
            }

            id = ResourceIds.margin_content_bottom;
            Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
            if (marginContentBottom == null) {
                break missingId;
            }

            id = ResourceIds.margin_content_top;
            Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
            if (marginContentTop == null) {
                break missingId;
            }

            // The root itself is the ConstraintLayout rather than one of its children, so it is
            // cast instead of looked up.
            return new FragmentDeliveryConfirmBinding((ConstraintLayout) rootView, btnBack,
                    confirmDeliveryButtonNotHome, confirmDeliveryHeader, confirmDeliverySlider,
                    confirmDeliveryText, guidelineMarginEnd, guidelineMarginStart,
                    marginContentBottom, marginContentTop);
        }
        // Reached only after a break, so id is always one of the nine ids above. getResourceName
        // turns it into a readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

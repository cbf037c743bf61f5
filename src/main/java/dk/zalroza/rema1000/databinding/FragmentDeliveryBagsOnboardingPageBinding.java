/*
 * Holds typed references to the views of the delivery-bags onboarding page layout, whose root is a
 * ScrollView. Both inflate overloads build the layout and pass its root to bind, and bind can also
 * be called directly on a view tree built from this layout. bind looks up each required child by
 * resource id in a fixed order. It constructs the binding only after all nine lookups succeed, so
 * every public field is non-null once an instance exists. A missing child instead raises a
 * NullPointerException that names its id.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

/**
 * Immutable holder: every field is final and is assigned once, in the private constructor.
 */
public final class FragmentDeliveryBagsOnboardingPageBinding implements ViewBinding {
    /**
     * Root of the layout, exposed only through getRoot. bind casts the given view to ScrollView,
     * so a root of any other type fails there with ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Guideline guidelineMarginEnd;

    @NonNull
    public final Guideline guidelineMarginStart;

    @NonNull
    public final AppCompatImageView onboardingPageBackground;

    @NonNull
    public final View onboardingPageBackgroundGradient;

    @NonNull
    public final CustomFontTextView onboardingPageBullets;

    @NonNull
    public final ConstraintLayout onboardingPageContentView;

    @NonNull
    public final CustomFontTextView onboardingPageEnglish;

    @NonNull
    public final CustomFontTextView onboardingPageHeader;

    @NonNull
    public final CustomFontTextView onboardingPageText;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private FragmentDeliveryBagsOnboardingPageBinding(@NonNull ScrollView rootView,
            @NonNull Guideline guidelineMarginEnd, @NonNull Guideline guidelineMarginStart,
            @NonNull AppCompatImageView onboardingPageBackground,
            @NonNull View onboardingPageBackgroundGradient,
            @NonNull CustomFontTextView onboardingPageBullets,
            @NonNull ConstraintLayout onboardingPageContentView,
            @NonNull CustomFontTextView onboardingPageEnglish,
            @NonNull CustomFontTextView onboardingPageHeader,
            @NonNull CustomFontTextView onboardingPageText) {
        this.rootView = rootView;
        this.guidelineMarginEnd = guidelineMarginEnd;
        this.guidelineMarginStart = guidelineMarginStart;
        this.onboardingPageBackground = onboardingPageBackground;
        this.onboardingPageBackgroundGradient = onboardingPageBackgroundGradient;
        this.onboardingPageBullets = onboardingPageBullets;
        this.onboardingPageContentView = onboardingPageContentView;
        this.onboardingPageEnglish = onboardingPageEnglish;
        this.onboardingPageHeader = onboardingPageHeader;
        this.onboardingPageText = onboardingPageText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, so the returned root gets no layout params
     * derived from a parent.
     */
    @NonNull
    public static FragmentDeliveryBagsOnboardingPageBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeliveryBagsOnboardingPageBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when the caller asks to attach. The parent then only supplies matching
        // layout params, and the returned view is the layout's own root, which bind needs.
        // Attaching is done explicitly just below.
        View root = inflater.inflate(LayoutIds.fragment_delivery_bags_onboarding_page, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree built from this layout, not only one produced by inflate; it neither
     * inflates nor attaches anything.
     */
    @NonNull
    public static FragmentDeliveryBagsOnboardingPageBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names exactly the view that
        // was not found.
        int id;
        // Labeled block: each failed lookup breaks out to the error path below. Reaching the
        // return at the end of the block means all nine lookups succeeded.
        missingId: {
            // Lookups run in this fixed order and stop at the first miss, so only the first
            // missing view is reported even when several are absent.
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

            id = ResourceIds.onboarding_page_background;
            AppCompatImageView onboardingPageBackground = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPageBackground == null) {
                break missingId;
            }

            id = ResourceIds.onboarding_page_background_gradient;
            View onboardingPageBackgroundGradient = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPageBackgroundGradient == null) {
                break missingId;
            }

            id = ResourceIds.onboarding_page_bullets;
            CustomFontTextView onboardingPageBullets = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPageBullets == null) {
                break missingId;
            }

            id = ResourceIds.onboarding_page_content_view;
            ConstraintLayout onboardingPageContentView = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPageContentView == null) {
                break missingId;
            }

            id = ResourceIds.onboarding_page_english;
            CustomFontTextView onboardingPageEnglish = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPageEnglish == null) {
                break missingId;
            }

            id = ResourceIds.onboarding_page_header;
            CustomFontTextView onboardingPageHeader = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPageHeader == null) {
                break missingId;
            }

            id = ResourceIds.onboarding_page_text;
            CustomFontTextView onboardingPageText = ViewBindings.findChildViewById(rootView, id);
            if (onboardingPageText == null) {
                break missingId;
            }

            // The root itself is the ScrollView, so it is cast rather than looked up among the
            // children.
            return new FragmentDeliveryBagsOnboardingPageBinding((ScrollView) rootView, guidelineMarginEnd, guidelineMarginStart, onboardingPageBackground, onboardingPageBackgroundGradient, onboardingPageBullets, onboardingPageContentView, onboardingPageEnglish, onboardingPageHeader, onboardingPageText);
        }
        // Example: if the bullets view is absent, id still holds onboarding_page_bullets when the
        // block is left. The message then ends with that id's full resource name, which Resources
        // returns in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks a required view therefore fails at bind time rather than at some
        // later access to a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the scanner fragment layout, so each view is looked up by
 * ID only once. A caller either inflates the layout with one of the two inflate methods, which
 * both end in bind, or passes an already inflated root straight to bind. bind looks up each of the
 * 25 required child views in a fixed order and builds the binding only when every one is present.
 * The first absent view stops the search and raises a NullPointerException that names its ID. The
 * root and all view fields are final, so a binding stays tied to the one view tree it was built
 * from.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.scanselv.scanner.ScannerMLKitView;
import dk.zalroza.rema1000.scanselv.scanner.ScannerOverlayView;
import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.ShoppingListTotalWidget;
import dk.zalroza.rema1000.widget.ToolbarImageButton;
import dk.zalroza.rema1000.widget.GarveVikItemList;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the layout root
 * through getRoot.
 */
public final class FragmentRemaScannerBinding implements ViewBinding {
    /**
     * Top view of the layout, kept private and exposed only through getRoot; bind casts the passed
     * root to ConstraintLayout before it is stored here.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ToolbarImageButton btnBack;

    @NonNull
    public final Guideline marginContentBottom;

    @NonNull
    public final Guideline marginContentTop;

    @NonNull
    public final CustomFontTextView noStoreSubtitle;

    @NonNull
    public final CustomFontTextView noStoreTitle;

    @NonNull
    public final AppCompatImageView orderTimeAnimation;

    @NonNull
    public final Space remaScannerBottomMargin;

    @NonNull
    public final CustomFontButton remaScannerChangeStoreButton;

    @NonNull
    public final LinearLayout remaScannerEmpty;

    @NonNull
    public final GarveVikItemList remaScannerItemList;

    @NonNull
    public final CardView remaScannerListCard;

    @NonNull
    public final ConstraintLayout remaScannerNoStoreLayout;

    @NonNull
    public final ScannerOverlayView remaScannerOverlayView;

    @NonNull
    public final ProgressView remaScannerProgressView;

    @NonNull
    public final CustomFontButton remaScannerRemoveStoreButton;

    @NonNull
    public final CustomFontButton remaScannerSelectStoreButton;

    @NonNull
    public final ConstraintLayout remaScannerSelectedStoreLayout;

    @NonNull
    public final ShoppingListTotalWidget remaScannerShoppingListTotal;

    @NonNull
    public final Space remaScannerSize;

    @NonNull
    public final FrameLayout remaScannerStoreHeader;

    @NonNull
    public final ScannerMLKitView remaScannerView;

    @NonNull
    public final CustomFontTextView selectedStoreSubtitle;

    @NonNull
    public final CustomFontTextView selectedStoreTitle;

    /**
     * Typed as plain View, so only View methods are available on it without a cast, and bind
     * accepts any view type that carries this ID.
     */
    @NonNull
    public final View toolbarBackground;

    @NonNull
    public final CustomFontTextView toolbarHeader;

    /**
     * Private, so an instance can only come from bind or the inflate methods, which have already
     * checked that every argument was found; it only stores each reference.
     */
    private FragmentRemaScannerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentBottom,
            @NonNull Guideline marginContentTop, @NonNull CustomFontTextView noStoreSubtitle,
            @NonNull CustomFontTextView noStoreTitle,
            @NonNull AppCompatImageView orderTimeAnimation, @NonNull Space remaScannerBottomMargin,
            @NonNull CustomFontButton remaScannerChangeStoreButton,
            @NonNull LinearLayout remaScannerEmpty,
            @NonNull GarveVikItemList remaScannerItemList,
            @NonNull CardView remaScannerListCard,
            @NonNull ConstraintLayout remaScannerNoStoreLayout,
            @NonNull ScannerOverlayView remaScannerOverlayView,
            @NonNull ProgressView remaScannerProgressView,
            @NonNull CustomFontButton remaScannerRemoveStoreButton,
            @NonNull CustomFontButton remaScannerSelectStoreButton,
            @NonNull ConstraintLayout remaScannerSelectedStoreLayout,
            @NonNull ShoppingListTotalWidget remaScannerShoppingListTotal,
            @NonNull Space remaScannerSize, @NonNull FrameLayout remaScannerStoreHeader,
            @NonNull ScannerMLKitView remaScannerView,
            @NonNull CustomFontTextView selectedStoreSubtitle,
            @NonNull CustomFontTextView selectedStoreTitle, @NonNull View toolbarBackground,
            @NonNull CustomFontTextView toolbarHeader) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.marginContentBottom = marginContentBottom;
        this.marginContentTop = marginContentTop;
        this.noStoreSubtitle = noStoreSubtitle;
        this.noStoreTitle = noStoreTitle;
        this.orderTimeAnimation = orderTimeAnimation;
        this.remaScannerBottomMargin = remaScannerBottomMargin;
        this.remaScannerChangeStoreButton = remaScannerChangeStoreButton;
        this.remaScannerEmpty = remaScannerEmpty;
        this.remaScannerItemList = remaScannerItemList;
        this.remaScannerListCard = remaScannerListCard;
        this.remaScannerNoStoreLayout = remaScannerNoStoreLayout;
        this.remaScannerOverlayView = remaScannerOverlayView;
        this.remaScannerProgressView = remaScannerProgressView;
        this.remaScannerRemoveStoreButton = remaScannerRemoveStoreButton;
        this.remaScannerSelectStoreButton = remaScannerSelectStoreButton;
        this.remaScannerSelectedStoreLayout = remaScannerSelectedStoreLayout;
        this.remaScannerShoppingListTotal = remaScannerShoppingListTotal;
        this.remaScannerSize = remaScannerSize;
        this.remaScannerStoreHeader = remaScannerStoreHeader;
        this.remaScannerView = remaScannerView;
        this.selectedStoreSubtitle = selectedStoreSubtitle;
        this.selectedStoreTitle = selectedStoreTitle;
        this.toolbarBackground = toolbarBackground;
        this.toolbarHeader = toolbarHeader;
    }

    /**
     * Returns the exact root passed to bind; after inflate this is the layout root, not the parent
     * it may have been added to.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Works on a root that is already inflated; each view is searched among the root's descendants
     * with ViewBindings.findChildViewById, which returns null rather than throwing when no view
     * has the ID.
     */
    @NonNull
    public static FragmentRemaScannerBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the ID of the failed lookup can still be read
        // after the break.
        int id;
        // Every null check breaks out of this block, skipping the return and falling through to
        // the error path. Lookups run in the listed order, so when several views are missing only
        // the first is reported, for example btnBack before marginContentBottom.
        missingId: {
            id = ResourceIds.btnBack;
            // The view type is inferred from the variable, so a view with this ID but a different
            // class fails here with ClassCastException instead of being reported as missing.
            ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = ResourceIds.marginContentBottom;
            Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
            if (marginContentBottom == null) {
                break missingId;
            }

            id = ResourceIds.marginContentTop;
            Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
            if (marginContentTop == null) {
                break missingId;
            }

            id = ResourceIds.noStoreSubtitle;
            CustomFontTextView noStoreSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (noStoreSubtitle == null) {
                break missingId;
            }

            id = ResourceIds.noStoreTitle;
            CustomFontTextView noStoreTitle = ViewBindings.findChildViewById(rootView, id);
            if (noStoreTitle == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeAnimation;
            AppCompatImageView orderTimeAnimation = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeAnimation == null) {
                break missingId;
            }

            id = ResourceIds.remaScannerBottomMargin;
            Space remaScannerBottomMargin = ViewBindings.findChildViewById(rootView, id);
            if (remaScannerBottomMargin == null) {
                break missingId;
            }

            id = ResourceIds.remaScannerChangeStoreButton;
            CustomFontButton remaScannerChangeStoreButton = ViewBindings.findChildViewById(rootView, id);
            if (remaScannerChangeStoreButton == null) {
                break missingId;
            }

            id = ResourceIds.remaScannerEmpty;
            LinearLayout remaScannerEmpty = ViewBindings.findChildViewById(rootView, id);
            if (remaScannerEmpty == null) {
                break missingId;
            }

            id = ResourceIds.remaScannerItemList;
            GarveVikItemList remaScannerItemList = ViewBindings.findChildViewById(rootView, id);
            if (remaScannerItemList == null) {
                break missingId;
            }

            id = ResourceIds.remaScannerListCard;
            CardView remaScannerListCard = ViewBindings.findChildViewById(rootView, id);
            if (remaScannerListCard == null) {
                break missingId;
            }

            id = ResourceIds.remaScannerNoStoreLayout;
            ConstraintLayout remaScannerNoStoreLayout = ViewBindings.findChildViewById(rootView, id);
            if (remaScannerNoStoreLayout == null) {
                break missingId;
            }

            id = ResourceIds.remaScannerOverlayView;
            ScannerOverlayView remaScannerOverlayView = ViewBindings.findChildViewById(rootView, id);
            if (remaScannerOverlayView == null) {
                break missingId;
            }

            id = ResourceIds.remaScannerProgressView;
            ProgressView remaScannerProgressView = ViewBindings.findChildViewById(rootView, id);
            if (remaScannerProgressView == null) {
                break missingId;
            }

            id = ResourceIds.remaScannerRemoveStoreButton;
            CustomFontButton remaScannerRemoveStoreButton = ViewBindings.findChildViewById(rootView, id);
            if (remaScannerRemoveStoreButton == null) {
                break missingId;
            }

            id = ResourceIds.remaScannerSelectStoreButton;
            CustomFontButton remaScannerSelectStoreButton = ViewBindings.findChildViewById(rootView, id);
            if (remaScannerSelectStoreButton == null) {
                break missingId;
            }

            id = ResourceIds.remaScannerSelectedStoreLayout;
            ConstraintLayout remaScannerSelectedStoreLayout = ViewBindings.findChildViewById(rootView, id);
            if (remaScannerSelectedStoreLayout == null) {
                break missingId;
            }

            id = ResourceIds.remaScannerShoppingListTotal;
            ShoppingListTotalWidget remaScannerShoppingListTotal = ViewBindings.findChildViewById(rootView, id);
            if (remaScannerShoppingListTotal == null) {
                break missingId;
            }

            id = ResourceIds.remaScannerSize;
            Space remaScannerSize = ViewBindings.findChildViewById(rootView, id);
            if (remaScannerSize == null) {
                break missingId;
            }

            id = ResourceIds.remaScannerStoreHeader;
            FrameLayout remaScannerStoreHeader = ViewBindings.findChildViewById(rootView, id);
            if (remaScannerStoreHeader == null) {
                break missingId;
            }

            id = ResourceIds.remaScannerView;
            ScannerMLKitView remaScannerView = ViewBindings.findChildViewById(rootView, id);
            if (remaScannerView == null) {
                break missingId;
            }

            id = ResourceIds.selectedStoreSubtitle;
            CustomFontTextView selectedStoreSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (selectedStoreSubtitle == null) {
                break missingId;
            }

            id = ResourceIds.selectedStoreTitle;
            CustomFontTextView selectedStoreTitle = ViewBindings.findChildViewById(rootView, id);
            if (selectedStoreTitle == null) {
                break missingId;
            }

            id = ResourceIds.toolbarBackground;
            View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackground == null) {
                break missingId;
            }

            id = ResourceIds.toolbarHeader;
            CustomFontTextView toolbarHeader = ViewBindings.findChildViewById(rootView, id);
            if (toolbarHeader == null) {
                break missingId;
            }

            // Reached only when all 25 lookups succeeded; the cast also requires the root itself
            // to be a ConstraintLayout, otherwise a ClassCastException is thrown even though every
            // child was found.
            return new FragmentRemaScannerBinding((ConstraintLayout) rootView, btnBack,
                    marginContentBottom, marginContentTop, noStoreSubtitle, noStoreTitle,
                    orderTimeAnimation, remaScannerBottomMargin, remaScannerChangeStoreButton,
                    remaScannerEmpty, remaScannerItemList, remaScannerListCard,
                    remaScannerNoStoreLayout, remaScannerOverlayView, remaScannerProgressView,
                    remaScannerRemoveStoreButton, remaScannerSelectStoreButton,
                    remaScannerSelectedStoreLayout, remaScannerShoppingListTotal, remaScannerSize,
                    remaScannerStoreHeader, remaScannerView, selectedStoreSubtitle,
                    selectedStoreTitle, toolbarBackground, toolbarHeader);
        }
        // Turns the numeric ID left in id into its resource name, such as package:type/entry, so
        // the message names the absent view instead of giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned; a missing view always ends in this exception, with
        // the resource name in its message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without a parent, so the root gets no layout params derived from a parent and is
     * not attached; the caller adds it to a hierarchy itself.
     */
    @NonNull
    public static FragmentRemaScannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the caller must pass a non-null parent, because the root is
     * added to it directly.
     */
    @NonNull
    public static FragmentRemaScannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent only so the root gets matching layout params, and always passes false for
        // attaching, so inflate returns the layout root rather than the parent; bind needs that
        // root to search.
        View root = inflater.inflate(LayoutIds.fragmentRemaScanner, parent, false);
        // Attaching by hand after inflation gives the same end state as letting the inflater
        // attach, while root keeps pointing at the layout.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is missing the exception is thrown with the
        // root already added to the parent.
        return bind(root);
    }
}

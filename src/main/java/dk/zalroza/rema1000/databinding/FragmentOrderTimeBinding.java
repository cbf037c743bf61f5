/*
 * Gives typed access to the views of an order-time screen layout. Either inflate overload inflates
 * the layout resource and passes the new tree to bind. bind searches that tree for each required
 * child id in a fixed order and hands the results to the private constructor. If any lookup
 * returns null, bind stops at that id and throws a NullPointerException naming its resource, so an
 * instance is only built once every view has been found. The binding holds only final references
 * to views inside the tree; it keeps no other state.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.DisclaimerView;
import dk.zalroza.rema1000.widget.HorizontalSelectionView;
import dk.zalroza.rema1000.widget.ProfileInputField;
import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

/**
 * Implements ViewBinding, so code that works against that interface can reach the root through
 * getRoot without knowing this concrete class. Every public field is final and assigned once in
 * the constructor, so the references stay fixed for the life of the binding.
 */
public final class FragmentOrderTimeBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it refers to the same object as orderTimeRoot,
     * because bind passes the cast root view for both.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ToolbarImageButton btnBack;

    /**
     * Guidelines are invisible ConstraintLayout helpers that other views are constrained against.
     * Holding a reference lets code change the guideline's offset at runtime, which moves every
     * view constrained to it.
     */
    @NonNull
    public final Guideline marginContentBottom;

    @NonNull
    public final Guideline marginContentTop;

    @NonNull
    public final ProfileInputField mobilePhoneInput;

    @NonNull
    public final CustomFontButton orderTimeAddComment;

    @NonNull
    public final CustomFontTextView orderTimeAddressDisclaimer;

    @NonNull
    public final CustomFontTextView orderTimeAddressHeader;

    @NonNull
    public final LinearLayout orderTimeAddressView;

    @NonNull
    public final LinearLayout orderTimeAddresses;

    @NonNull
    public final AppCompatImageView orderTimeAnimation;

    @NonNull
    public final LinearLayout orderTimeBtnImmediate;

    @NonNull
    public final LinearLayout orderTimeBtnLater;

    @NonNull
    public final AppCompatImageView orderTimeBtnLaterIcon;

    @NonNull
    public final CustomFontTextView orderTimeBullets;

    @NonNull
    public final CustomFontButton orderTimeButtonSelectStore;

    @NonNull
    public final CustomFontButton orderTimeButtonSupport;

    /**
     * This is the platform android.widget.Toolbar, not an AppCompat or Material toolbar. The view
     * under this id must be of this class; otherwise the assignment in bind fails with a
     * ClassCastException rather than taking the missing-id path.
     */
    @NonNull
    public final Toolbar orderTimeCollapsedToolbar;

    @NonNull
    public final CustomFontTextView orderTimeComment;

    @NonNull
    public final LinearLayout orderTimeCommentView;

    @NonNull
    public final LinearLayout orderTimeContentView;

    @NonNull
    public final CustomFontButton orderTimeContinue;

    @NonNull
    public final LinearLayout orderTimeDateView;

    @NonNull
    public final LinearLayout orderTimeDates;

    @NonNull
    public final CustomFontTextView orderTimeDatesHeader;

    @NonNull
    public final LinearLayout orderTimeDeliveryMode;

    @NonNull
    public final CustomFontButton orderTimeEditComment;

    @NonNull
    public final ConstraintLayout orderTimeExpandedToolbar;

    @NonNull
    public final HorizontalSelectionView orderTimeFrom;

    @NonNull
    public final CustomFontTextView orderTimeHeader;

    @NonNull
    public final CustomFontTextView orderTimeImmediateDeliveryUnavailable;

    @NonNull
    public final AppCompatImageView orderTimeImmediateOverlay;

    @NonNull
    public final LinearLayout orderTimeImmediateTimeView;

    @NonNull
    public final LinearLayout orderTimeLaterTimeView;

    @NonNull
    public final LinearLayout orderTimeMobilePhoneView;

    @NonNull
    public final DisclaimerView orderTimePriceChangesDisclaimer;

    @NonNull
    public final ProgressView orderTimeProgressView;

    /**
     * Same object as rootView. bind does not search for it but casts the root itself, because the
     * child lookup skips the root view.
     */
    @NonNull
    public final CoordinatorLayout orderTimeRoot;

    @NonNull
    public final NestedScrollView orderTimeScrollView;

    @NonNull
    public final LinearLayout orderTimeStoreTimes;

    @NonNull
    public final LinearLayout orderTimeStoreTimesView;

    @NonNull
    public final CustomFontTextView orderTimeTimesHeader;

    @NonNull
    public final HorizontalSelectionView orderTimeTo;

    @NonNull
    public final HorizontalSelectionView orderTimeToImmediate;

    @NonNull
    public final CustomFontTextView orderTimeToolbarTitle;

    /**
     * Typed as plain View, so bind accepts any view class under this id without a
     * ClassCastException.
     */
    @NonNull
    public final View toolbarDropShadow;

    /**
     * A TextureView can only be drawn into once its SurfaceTexture is available. Code that renders
     * into it must wait for that, rather than drawing straight after bind returns.
     */
    @NonNull
    public final TextureView toolbarVideo;

    @NonNull
    public final Guideline topGradientGuide;

    /**
     * Private so that bind is the only way to build an instance, which means every argument has
     * already passed a null check. The parameters are positional and many share a type. Swapping
     * two parameters of the same type, here or in the call inside bind, still compiles but wires
     * the wrong view to a field. This list, the assignments below and that call must therefore
     * change together.
     */
    private FragmentOrderTimeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentBottom,
            @NonNull Guideline marginContentTop, @NonNull ProfileInputField mobilePhoneInput,
            @NonNull CustomFontButton orderTimeAddComment,
            @NonNull CustomFontTextView orderTimeAddressDisclaimer, @NonNull CustomFontTextView orderTimeAddressHeader,
            @NonNull LinearLayout orderTimeAddressView, @NonNull LinearLayout orderTimeAddresses,
            @NonNull AppCompatImageView orderTimeAnimation, @NonNull LinearLayout orderTimeBtnImmediate,
            @NonNull LinearLayout orderTimeBtnLater, @NonNull AppCompatImageView orderTimeBtnLaterIcon,
            @NonNull CustomFontTextView orderTimeBullets, @NonNull CustomFontButton orderTimeButtonSelectStore,
            @NonNull CustomFontButton orderTimeButtonSupport, @NonNull Toolbar orderTimeCollapsedToolbar,
            @NonNull CustomFontTextView orderTimeComment, @NonNull LinearLayout orderTimeCommentView,
            @NonNull LinearLayout orderTimeContentView, @NonNull CustomFontButton orderTimeContinue,
            @NonNull LinearLayout orderTimeDateView, @NonNull LinearLayout orderTimeDates,
            @NonNull CustomFontTextView orderTimeDatesHeader, @NonNull LinearLayout orderTimeDeliveryMode,
            @NonNull CustomFontButton orderTimeEditComment,
            @NonNull ConstraintLayout orderTimeExpandedToolbar, @NonNull HorizontalSelectionView orderTimeFrom,
            @NonNull CustomFontTextView orderTimeHeader,
            @NonNull CustomFontTextView orderTimeImmediateDeliveryUnavailable,
            @NonNull AppCompatImageView orderTimeImmediateOverlay, @NonNull LinearLayout orderTimeImmediateTimeView,
            @NonNull LinearLayout orderTimeLaterTimeView, @NonNull LinearLayout orderTimeMobilePhoneView,
            @NonNull DisclaimerView orderTimePriceChangesDisclaimer,
            @NonNull ProgressView orderTimeProgressView, @NonNull CoordinatorLayout orderTimeRoot,
            @NonNull NestedScrollView orderTimeScrollView, @NonNull LinearLayout orderTimeStoreTimes,
            @NonNull LinearLayout orderTimeStoreTimesView, @NonNull CustomFontTextView orderTimeTimesHeader,
            @NonNull HorizontalSelectionView orderTimeTo, @NonNull HorizontalSelectionView orderTimeToImmediate,
            @NonNull CustomFontTextView orderTimeToolbarTitle, @NonNull View toolbarDropShadow,
            @NonNull TextureView toolbarVideo, @NonNull Guideline topGradientGuide) {
        // Only references are stored; no view is copied or modified here, so each field points at
        // a live view inside the inflated tree.
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnBack = btnBack;
        this.marginContentBottom = marginContentBottom;
        this.marginContentTop = marginContentTop;
        this.mobilePhoneInput = mobilePhoneInput;
        this.orderTimeAddComment = orderTimeAddComment;
        this.orderTimeAddressDisclaimer = orderTimeAddressDisclaimer;
        this.orderTimeAddressHeader = orderTimeAddressHeader;
        this.orderTimeAddressView = orderTimeAddressView;
        this.orderTimeAddresses = orderTimeAddresses;
        this.orderTimeAnimation = orderTimeAnimation;
        this.orderTimeBtnImmediate = orderTimeBtnImmediate;
        this.orderTimeBtnLater = orderTimeBtnLater;
        this.orderTimeBtnLaterIcon = orderTimeBtnLaterIcon;
        this.orderTimeBullets = orderTimeBullets;
        this.orderTimeButtonSelectStore = orderTimeButtonSelectStore;
        this.orderTimeButtonSupport = orderTimeButtonSupport;
        this.orderTimeCollapsedToolbar = orderTimeCollapsedToolbar;
        this.orderTimeComment = orderTimeComment;
        this.orderTimeCommentView = orderTimeCommentView;
        this.orderTimeContentView = orderTimeContentView;
        this.orderTimeContinue = orderTimeContinue;
        this.orderTimeDateView = orderTimeDateView;
        this.orderTimeDates = orderTimeDates;
        this.orderTimeDatesHeader = orderTimeDatesHeader;
        this.orderTimeDeliveryMode = orderTimeDeliveryMode;
        this.orderTimeEditComment = orderTimeEditComment;
        this.orderTimeExpandedToolbar = orderTimeExpandedToolbar;
        this.orderTimeFrom = orderTimeFrom;
        this.orderTimeHeader = orderTimeHeader;
        this.orderTimeImmediateDeliveryUnavailable = orderTimeImmediateDeliveryUnavailable;
        this.orderTimeImmediateOverlay = orderTimeImmediateOverlay;
        this.orderTimeImmediateTimeView = orderTimeImmediateTimeView;
        this.orderTimeLaterTimeView = orderTimeLaterTimeView;
        this.orderTimeMobilePhoneView = orderTimeMobilePhoneView;
        this.orderTimePriceChangesDisclaimer = orderTimePriceChangesDisclaimer;
        this.orderTimeProgressView = orderTimeProgressView;
        this.orderTimeRoot = orderTimeRoot;
        this.orderTimeScrollView = orderTimeScrollView;
        this.orderTimeStoreTimes = orderTimeStoreTimes;
        this.orderTimeStoreTimesView = orderTimeStoreTimesView;
        this.orderTimeTimesHeader = orderTimeTimesHeader;
        this.orderTimeTo = orderTimeTo;
        this.orderTimeToImmediate = orderTimeToImmediate;
        this.orderTimeToolbarTitle = orderTimeToolbarTitle;
        this.toolbarDropShadow = toolbarDropShadow;
        this.toolbarVideo = toolbarVideo;
        this.topGradientGuide = topGradientGuide;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // The covariant return type narrows ViewBinding's View to CoordinatorLayout, so callers
        // get CoordinatorLayout methods without casting.
        return rootView;
    }

    /**
     * Overload for when no parent is at hand. The layout is inflated without a parent and is not
     * attached anywhere, so the caller must add getRoot to a hierarchy itself.
     */
    @NonNull
    public static FragmentOrderTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has nothing to generate layout parameters from. The
        // root's layout_ attributes are therefore dropped until the view is added to a container
        // that assigns parameters.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, because
     * parent.addView is called on it directly. With attachToParent false, parent may be null and
     * is only used for layout parameters.
     */
    @NonNull
    public static FragmentOrderTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so that its type produces layout parameters for the root, but the
        // attach flag is the literal false. That keeps the returned View the inflated root itself;
        // with true, LayoutInflater would return the parent instead, and bind would search from
        // the wrong view.
        View root = inflater.inflate(LayoutIds.fragmentOrderTime, parent, false);
        // Attaching by hand after inflation gives the same end state as attaching during
        // inflation, while keeping root pointing at the layout root. addView with a single
        // argument reuses the layout parameters the child already carries from the previous step.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attachment. An exception thrown from bind therefore leaves the view
        // already added to parent.
        return bind(root);
    }

    /**
     * Works on any already-inflated tree of this layout, not only one produced by inflate. It
     * returns a binding or throws, and never returns null. A NullPointerException means a required
     * id was absent; a ClassCastException means a view had the wrong class or rootView was not a
     * CoordinatorLayout.
     */
    @NonNull
    public static FragmentOrderTimeBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the id of the first one missing is reported.
        int id;
        // The labeled block sends every failed lookup to the single error path after it. The only
        // normal exit is the return at the end, so reaching the code after the block means id
        // holds the resource id that failed.
        missingId: {
            // id is set before each lookup, not after, so that at the break it still names the
            // view that was not found. Example: if appBar is found but btnBack is not, the second
            // check breaks with id equal to ResourceIds.btnBack, and the exception names that
            // resource.
            id = ResourceIds.appBar;
            // ViewBindings.findChildViewById searches the descendants of rootView but skips
            // rootView itself, so a root carrying this id would not satisfy the lookup. Its
            // generic result is cast to the local's type at assignment.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            // Null means no descendant has this id. Only the first missing view is reported, so
            // the order of these checks decides which id appears in the error when several are
            // absent.
            if (appBar == null) {
                break missingId;
            }

            id = ResourceIds.btnBack;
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

            id = ResourceIds.mobilePhoneInput;
            ProfileInputField mobilePhoneInput = ViewBindings.findChildViewById(rootView, id);
            if (mobilePhoneInput == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeAddComment;
            CustomFontButton orderTimeAddComment = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeAddComment == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeAddressDisclaimer;
            CustomFontTextView orderTimeAddressDisclaimer = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeAddressDisclaimer == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeAddressHeader;
            CustomFontTextView orderTimeAddressHeader = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeAddressHeader == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeAddressView;
            LinearLayout orderTimeAddressView = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeAddressView == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeAddresses;
            LinearLayout orderTimeAddresses = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeAddresses == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeAnimation;
            AppCompatImageView orderTimeAnimation = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeAnimation == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeBtnImmediate;
            LinearLayout orderTimeBtnImmediate = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeBtnImmediate == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeBtnLater;
            LinearLayout orderTimeBtnLater = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeBtnLater == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeBtnLaterIcon;
            AppCompatImageView orderTimeBtnLaterIcon = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeBtnLaterIcon == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeBullets;
            CustomFontTextView orderTimeBullets = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeBullets == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeButtonSelectStore;
            CustomFontButton orderTimeButtonSelectStore = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeButtonSelectStore == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeButtonSupport;
            CustomFontButton orderTimeButtonSupport = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeButtonSupport == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeCollapsedToolbar;
            Toolbar orderTimeCollapsedToolbar = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeCollapsedToolbar == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeComment;
            CustomFontTextView orderTimeComment = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeComment == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeCommentView;
            LinearLayout orderTimeCommentView = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeCommentView == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeContentView;
            LinearLayout orderTimeContentView = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeContentView == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeContinue;
            CustomFontButton orderTimeContinue = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeContinue == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeDateView;
            LinearLayout orderTimeDateView = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeDateView == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeDates;
            LinearLayout orderTimeDates = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeDates == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeDatesHeader;
            CustomFontTextView orderTimeDatesHeader = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeDatesHeader == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeDeliveryMode;
            LinearLayout orderTimeDeliveryMode = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeDeliveryMode == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeEditComment;
            CustomFontButton orderTimeEditComment = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeEditComment == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeExpandedToolbar;
            ConstraintLayout orderTimeExpandedToolbar = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeExpandedToolbar == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeFrom;
            HorizontalSelectionView orderTimeFrom = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeFrom == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeHeader;
            CustomFontTextView orderTimeHeader = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeHeader == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeImmediateDeliveryUnavailable;
            CustomFontTextView orderTimeImmediateDeliveryUnavailable = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeImmediateDeliveryUnavailable == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeImmediateOverlay;
            AppCompatImageView orderTimeImmediateOverlay = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeImmediateOverlay == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeImmediateTimeView;
            LinearLayout orderTimeImmediateTimeView = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeImmediateTimeView == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeLaterTimeView;
            LinearLayout orderTimeLaterTimeView = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeLaterTimeView == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeMobilePhoneView;
            LinearLayout orderTimeMobilePhoneView = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeMobilePhoneView == null) {
                break missingId;
            }

            id = ResourceIds.orderTimePriceChangesDisclaimer;
            DisclaimerView orderTimePriceChangesDisclaimer = ViewBindings.findChildViewById(rootView, id);
            if (orderTimePriceChangesDisclaimer == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeProgressView;
            ProgressView orderTimeProgressView = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeProgressView == null) {
                break missingId;
            }

            // The root is taken by cast rather than by lookup because the child search cannot
            // return rootView itself. This cast runs only after every preceding lookup has
            // succeeded. A root that is not a CoordinatorLayout therefore throws
            // ClassCastException here, unless an earlier id was missing, in which case that id is
            // reported first.
            CoordinatorLayout orderTimeRoot = (CoordinatorLayout) rootView;

            // Lookups resume after the cast. The sequence follows the field order, which sets
            // which missing id is reported first.
            id = ResourceIds.orderTimeScrollView;
            NestedScrollView orderTimeScrollView = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeScrollView == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeStoreTimes;
            LinearLayout orderTimeStoreTimes = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeStoreTimes == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeStoreTimesView;
            LinearLayout orderTimeStoreTimesView = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeStoreTimesView == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeTimesHeader;
            CustomFontTextView orderTimeTimesHeader = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeTimesHeader == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeTo;
            HorizontalSelectionView orderTimeTo = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeTo == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeToImmediate;
            HorizontalSelectionView orderTimeToImmediate = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeToImmediate == null) {
                break missingId;
            }

            id = ResourceIds.orderTimeToolbarTitle;
            CustomFontTextView orderTimeToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (orderTimeToolbarTitle == null) {
                break missingId;
            }

            id = ResourceIds.toolbarDropShadow;
            View toolbarDropShadow = ViewBindings.findChildViewById(rootView, id);
            if (toolbarDropShadow == null) {
                break missingId;
            }

            id = ResourceIds.toolbarVideo;
            TextureView toolbarVideo = ViewBindings.findChildViewById(rootView, id);
            if (toolbarVideo == null) {
                break missingId;
            }

            // Last check; once it passes, every local holds a non-null view and the return below
            // is reached.
            id = ResourceIds.topGradientGuide;
            Guideline topGradientGuide = ViewBindings.findChildViewById(rootView, id);
            if (topGradientGuide == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. rootView is cast again for the
            // first parameter, giving the same object already held in orderTimeRoot.
            return new FragmentOrderTimeBinding((CoordinatorLayout) rootView, appBar, btnBack, marginContentBottom,
                    marginContentTop, mobilePhoneInput, orderTimeAddComment, orderTimeAddressDisclaimer,
                    orderTimeAddressHeader, orderTimeAddressView, orderTimeAddresses, orderTimeAnimation,
                    orderTimeBtnImmediate, orderTimeBtnLater, orderTimeBtnLaterIcon, orderTimeBullets,
                    orderTimeButtonSelectStore, orderTimeButtonSupport, orderTimeCollapsedToolbar, orderTimeComment,
                    orderTimeCommentView, orderTimeContentView, orderTimeContinue, orderTimeDateView, orderTimeDates,
                    orderTimeDatesHeader, orderTimeDeliveryMode, orderTimeEditComment, orderTimeExpandedToolbar,
                    orderTimeFrom, orderTimeHeader, orderTimeImmediateDeliveryUnavailable, orderTimeImmediateOverlay,
                    orderTimeImmediateTimeView, orderTimeLaterTimeView, orderTimeMobilePhoneView,
                    orderTimePriceChangesDisclaimer, orderTimeProgressView, orderTimeRoot, orderTimeScrollView,
                    orderTimeStoreTimes, orderTimeStoreTimesView, orderTimeTimesHeader, orderTimeTo,
                    orderTimeToImmediate, orderTimeToolbarTitle, toolbarDropShadow, toolbarVideo, topGradientGuide);
        }
        // Reached only after a break, so id is one of the ResourceIds values checked above.
        // getResourceName turns it into the full resource name in package:type/entry form, which
        // is readable in a crash log where the raw integer is not.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the NonNull contract of bind; concat joins the
        // fixed prefix and the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

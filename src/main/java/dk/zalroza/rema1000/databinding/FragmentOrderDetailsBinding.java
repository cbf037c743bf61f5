/*
 * Wraps one inflated layout in an object whose final fields point straight at its views, so
 * callers reach each child without repeating id searches. A caller either uses one of the inflate
 * overloads, which inflate the layout resource and hand the result to bind, or calls bind directly
 * on a view tree it already holds. bind looks up the required children by their ResourceIds
 * constants in a fixed order and stops at the first one not found, throwing an error that names
 * that id. Only when every lookup succeeds does it call the private constructor, which just stores
 * the references, so instances never change after construction.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import dk.zalroza.rema1000.view.parallax.ListeningScrollView;
import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.DisclaimerView;
import dk.zalroza.rema1000.widget.MapCard;
import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.RatingView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

/**
 * Implements ViewBinding by returning the stored root from getRoot. The class is final and its
 * only constructor is private, so the static bind method is the single way to build an instance
 * and the only place where the presence and type of each view are checked.
 */
public final class FragmentOrderDetailsBinding implements ViewBinding{
    /**
     * Top of the bound tree and the value returned by getRoot. It is private, but contentView
     * holds the very same object publicly, so callers can reach the root under either name.
     */
    @NonNull private final ConstraintLayout rootView;
    /**
     * The first view bind searches for. If it is absent, bind never reaches the cast of the root,
     * so a root that is not a ConstraintLayout fails with ClassCastException only after this
     * lookup has succeeded.
     */
    @NonNull public final ToolbarImageButton btnBack;
    /**
     * Not looked up by id. bind casts the root itself into this field because findChildViewById
     * searches only the root's children and would never return the root. As a result, contentView
     * is the same object as getRoot() for every instance.
     */
    @NonNull public final ConstraintLayout contentView;
    /**
     * Guideline is a ConstraintLayout helper that is never drawn and only offers an anchor line at
     * a fixed offset or percentage. These guideline fields let code move those anchors, for
     * example with setGuidelineBegin or setGuidelinePercent, which shifts every view constrained
     * to them.
     */
    @NonNull public final Guideline marginContentBottom;
    @NonNull public final Guideline marginContentTop;
    @NonNull public final Guideline marginIconLeft;
    /**
     * Like the other guidelines, this one is required even though it draws nothing: bind throws if
     * the layout lacks a Guideline with this id.
     */
    @NonNull public final Guideline marginLeft;
    @NonNull public final Guideline marginRight;
    /**
     * Text and icon pairs such as this field and the next one are looked up separately. Both must
     * exist, and each must be an instance of the declared class, or the implicit cast in bind
     * fails.
     */
    @NonNull public final CustomFontTextView orderDetailsBags;
    @NonNull public final AppCompatImageView orderDetailsBagsIcon;
    /**
     * Barrier is a ConstraintLayout helper that follows the outer edge of the views it references.
     * Views constrained to it move when any referenced view grows, shrinks or becomes GONE,
     * without code touching the barrier itself.
     */
    @NonNull public final Barrier orderDetailsBottomBarrier;
    /**
     * The action buttons are held whether or not they are shown. The binding sets no visibility
     * and no listeners, so the code that owns the binding decides which buttons appear and what a
     * click does.
     */
    @NonNull public final CustomFontButton orderDetailsButtonAcceptDelivery;
    @NonNull public final CustomFontButton orderDetailsButtonCancel;
    /**
     * The fields keep the specific CustomFontButton type, so that class's own methods are
     * reachable without casting. The type is also a View subclass, which lets the generic lookup
     * in bind return it.
     */
    @NonNull public final CustomFontButton orderDetailsButtonContinue;
    @NonNull public final CustomFontButton orderDetailsButtonEdit;
    @NonNull public final CustomFontButton orderDetailsButtonRate;
    @NonNull public final CustomFontButton orderDetailsButtonReorder;
    /**
     * A ConstraintLayout Group pushes its visibility and elevation onto every view id it
     * references each time layout runs. Visibility set directly on one of those views can
     * therefore be overridden by this group on the next layout pass.
     */
    @NonNull public final Group orderDetailsCollectUnused;
    /**
     * Date, time, distance, price, weight and bags each come as a text field plus an icon field.
     * The binding ties no pair together, so changing the visibility of one row means setting it on
     * both fields, unless a Group in the layout covers them.
     */
    @NonNull public final CustomFontTextView orderDetailsDate;
    @NonNull public final AppCompatImageView orderDetailsDateIcon;
    @NonNull public final CustomFontTextView orderDetailsDisclaimerAge;
    /**
     * DisclaimerView is used for two of the disclaimer fields and CustomFontTextView for the
     * others. Changing a view's class in the layout requires changing its field type, its
     * constructor parameter and its local variable in bind, or the cast fails when binding.
     */
    @NonNull public final DisclaimerView orderDetailsDisclaimerCollect;
    @NonNull public final CustomFontTextView orderDetailsDisclaimerEdit;
    @NonNull public final DisclaimerView orderDetailsDisclaimerOffersExpire;
    @NonNull public final CustomFontTextView orderDetailsDisclaimerPrice;
    @NonNull public final CustomFontTextView orderDetailsDisclaimerReceipt;
    @NonNull public final CustomFontTextView orderDetailsDistance;
    @NonNull public final AppCompatImageView orderDetailsDistanceIcon;
    /**
     * Buttons nested inside an inner container are bound just as directly as top-level ones.
     * findChildViewById calls findViewById on each root child, and that call searches the child's
     * whole subtree.
     */
    @NonNull public final CustomFontButton orderDetailsHeaderBtnCall;
    @NonNull public final CustomFontButton orderDetailsHeaderBtnSms;
    /**
     * Declared as ConstraintLayout, so the layout must use that class or a subclass for this id. A
     * different container type makes bind throw ClassCastException rather than the missing-view
     * NullPointerException.
     */
    @NonNull public final ConstraintLayout orderDetailsHeaderButtons;
    /**
     * A second Group field, with the same rule as orderDetailsCollectUnused: its visibility is
     * pushed to each referenced view on layout.
     */
    @NonNull public final Group orderDetailsHeaderGroupDeliverer;
    /**
     * CircleImageView comes from the hdodenhof library and draws its image clipped to a circle. It
     * is still an ImageView subclass, so standard image-setting calls work on it.
     */
    @NonNull public final CircleImageView orderDetailsHeaderImage;
    @NonNull public final CustomFontTextView orderDetailsHeaderImageSubtitle;
    @NonNull public final CustomFontTextView orderDetailsHeaderName;
    /**
     * RatingView, MapCard, ProgressView and ListeningScrollView are widget classes the binding
     * calls nothing on. It only stores the references, so any setup they need comes from the code
     * that uses this object.
     */
    @NonNull public final RatingView orderDetailsHeaderRating;
    /**
     * The separators, backgrounds and shadow are typed as plain View, so the layout may use any
     * View subclass for them without the implicit cast in bind failing.
     */
    @NonNull public final View orderDetailsHeaderSeparatorButtonsBottom;
    @NonNull public final View orderDetailsHeaderSeparatorButtonsMiddle;
    @NonNull public final View orderDetailsHeaderSeparatorButtonsTop;
    /**
     * A lookup succeeds on id alone. The binding does not check visibility, so a view declared
     * GONE or INVISIBLE in the layout is still found and stored.
     */
    @NonNull public final CustomFontTextView orderDetailsInfo;
    @NonNull public final View orderDetailsInfoBackground;
    @NonNull public final AppCompatImageView orderDetailsInfoIcon;
    @NonNull public final MapCard orderDetailsMapCard;
    @NonNull public final AppCompatImageView orderDetailsMitidBanner;
    @NonNull public final CustomFontTextView orderDetailsPrice;
    @NonNull public final AppCompatImageView orderDetailsPriceIcon;
    @NonNull public final ProgressView orderDetailsProgressView;
    /**
     * Code can add and remove child views of these LinearLayout containers at runtime. The binding
     * keeps only the container reference, so added rows are reached through the container's
     * children, not through fields.
     */
    @NonNull public final LinearLayout orderDetailsReceipt;
    @NonNull public final CustomFontTextView orderDetailsReceiptComment;
    @NonNull public final CustomFontTextView orderDetailsReceiptCommentHeader;
    /**
     * The two item list containers are held separately. Both are required even if one ends up with
     * no children, because bind has no optional lookups.
     */
    @NonNull public final LinearLayout orderDetailsReceiptExtraItemList;
    @NonNull public final LinearLayout orderDetailsReceiptItemList;
    /**
     * The reserved-amount texts and their disclaimer are four independent TextView-like fields.
     * The binding holds no logic linking their contents or visibility.
     */
    @NonNull public final CustomFontTextView orderDetailsReceiptReservedAmount;
    @NonNull public final CustomFontTextView orderDetailsReceiptReservedAmountDisclaimer;
    @NonNull public final CustomFontTextView orderDetailsReceiptTotalPrice;
    @NonNull public final CustomFontTextView orderDetailsReceiptTotalReservedAmount;
    /**
     * Held under its own class, so scroll-related methods specific to ListeningScrollView are
     * callable without a cast. Views inside it are still found by the same subtree search as any
     * other child.
     */
    @NonNull public final ListeningScrollView orderDetailsScrollView;
    @NonNull public final CustomFontTextView orderDetailsTime;
    @NonNull public final AppCompatImageView orderDetailsTimeIcon;
    @NonNull public final View orderDetailsToolbarShadow;
    @NonNull public final CustomFontTextView orderDetailsWeight;
    @NonNull public final AppCompatImageView orderDetailsWeightIcon;
    @NonNull public final View toolbarBackground;
    /**
     * The last fields in declaration order are also searched last in bind. If any earlier view is
     * missing, these are never searched, and the error names only the first missing id.
     */
    @NonNull public final CustomFontButton toolbarGiftCode;
    @NonNull public final CustomFontTextView toolbarHeader;

    /**
     * Takes one argument per field, in declaration order. Many neighbouring parameters share a
     * type, such as the run of CustomFontButton or CustomFontTextView parameters, so swapping two
     * arguments in bind's call still compiles but binds views to the wrong fields. That call must
     * stay aligned with this signature position by position.
     */
    private FragmentOrderDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarImageButton btnBack,
            @NonNull ConstraintLayout contentView, @NonNull Guideline marginContentBottom,
            @NonNull Guideline marginContentTop, @NonNull Guideline marginIconLeft, @NonNull Guideline marginLeft,
            @NonNull Guideline marginRight, @NonNull CustomFontTextView orderDetailsBags,
            @NonNull AppCompatImageView orderDetailsBagsIcon, @NonNull Barrier orderDetailsBottomBarrier,
            @NonNull CustomFontButton orderDetailsButtonAcceptDelivery,
            @NonNull CustomFontButton orderDetailsButtonCancel, @NonNull CustomFontButton orderDetailsButtonContinue,
            @NonNull CustomFontButton orderDetailsButtonEdit, @NonNull CustomFontButton orderDetailsButtonRate,
            @NonNull CustomFontButton orderDetailsButtonReorder, @NonNull Group orderDetailsCollectUnused,
            @NonNull CustomFontTextView orderDetailsDate, @NonNull AppCompatImageView orderDetailsDateIcon,
            @NonNull CustomFontTextView orderDetailsDisclaimerAge,
            @NonNull DisclaimerView orderDetailsDisclaimerCollect,
            @NonNull CustomFontTextView orderDetailsDisclaimerEdit,
            @NonNull DisclaimerView orderDetailsDisclaimerOffersExpire,
            @NonNull CustomFontTextView orderDetailsDisclaimerPrice,
            @NonNull CustomFontTextView orderDetailsDisclaimerReceipt, @NonNull CustomFontTextView orderDetailsDistance,
            @NonNull AppCompatImageView orderDetailsDistanceIcon, @NonNull CustomFontButton orderDetailsHeaderBtnCall,
            @NonNull CustomFontButton orderDetailsHeaderBtnSms, @NonNull ConstraintLayout orderDetailsHeaderButtons,
            @NonNull Group orderDetailsHeaderGroupDeliverer, @NonNull CircleImageView orderDetailsHeaderImage,
            @NonNull CustomFontTextView orderDetailsHeaderImageSubtitle,
            @NonNull CustomFontTextView orderDetailsHeaderName, @NonNull RatingView orderDetailsHeaderRating,
            @NonNull View orderDetailsHeaderSeparatorButtonsBottom,
            @NonNull View orderDetailsHeaderSeparatorButtonsMiddle, @NonNull View orderDetailsHeaderSeparatorButtonsTop,
            @NonNull CustomFontTextView orderDetailsInfo, @NonNull View orderDetailsInfoBackground,
            @NonNull AppCompatImageView orderDetailsInfoIcon, @NonNull MapCard orderDetailsMapCard,
            @NonNull AppCompatImageView orderDetailsMitidBanner, @NonNull CustomFontTextView orderDetailsPrice,
            @NonNull AppCompatImageView orderDetailsPriceIcon, @NonNull ProgressView orderDetailsProgressView,
            @NonNull LinearLayout orderDetailsReceipt, @NonNull CustomFontTextView orderDetailsReceiptComment,
            @NonNull CustomFontTextView orderDetailsReceiptCommentHeader,
            @NonNull LinearLayout orderDetailsReceiptExtraItemList, @NonNull LinearLayout orderDetailsReceiptItemList,
            @NonNull CustomFontTextView orderDetailsReceiptReservedAmount,
            @NonNull CustomFontTextView orderDetailsReceiptReservedAmountDisclaimer,
            @NonNull CustomFontTextView orderDetailsReceiptTotalPrice,
            @NonNull CustomFontTextView orderDetailsReceiptTotalReservedAmount,
            @NonNull ListeningScrollView orderDetailsScrollView, @NonNull CustomFontTextView orderDetailsTime,
            @NonNull AppCompatImageView orderDetailsTimeIcon, @NonNull View orderDetailsToolbarShadow,
            @NonNull CustomFontTextView orderDetailsWeight, @NonNull AppCompatImageView orderDetailsWeightIcon,
            @NonNull View toolbarBackground, @NonNull CustomFontButton toolbarGiftCode,
            @NonNull CustomFontTextView toolbarHeader) {
        // Plain assignments with no checks. The @NonNull guarantee rests entirely on bind having
        // tested every lookup before it calls this constructor.
        this.rootView = rootView;
        this.btnBack = btnBack;
        // Receives the same object as rootView, because bind passes the cast root for both
        // parameters.
        this.contentView = contentView;
        this.marginContentBottom = marginContentBottom;
        this.marginContentTop = marginContentTop;
        this.marginIconLeft = marginIconLeft;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.orderDetailsBags = orderDetailsBags;
        this.orderDetailsBagsIcon = orderDetailsBagsIcon;
        this.orderDetailsBottomBarrier = orderDetailsBottomBarrier;
        this.orderDetailsButtonAcceptDelivery = orderDetailsButtonAcceptDelivery;
        this.orderDetailsButtonCancel = orderDetailsButtonCancel;
        this.orderDetailsButtonContinue = orderDetailsButtonContinue;
        this.orderDetailsButtonEdit = orderDetailsButtonEdit;
        this.orderDetailsButtonRate = orderDetailsButtonRate;
        this.orderDetailsButtonReorder = orderDetailsButtonReorder;
        this.orderDetailsCollectUnused = orderDetailsCollectUnused;
        this.orderDetailsDate = orderDetailsDate;
        this.orderDetailsDateIcon = orderDetailsDateIcon;
        this.orderDetailsDisclaimerAge = orderDetailsDisclaimerAge;
        this.orderDetailsDisclaimerCollect = orderDetailsDisclaimerCollect;
        this.orderDetailsDisclaimerEdit = orderDetailsDisclaimerEdit;
        this.orderDetailsDisclaimerOffersExpire = orderDetailsDisclaimerOffersExpire;
        this.orderDetailsDisclaimerPrice = orderDetailsDisclaimerPrice;
        this.orderDetailsDisclaimerReceipt = orderDetailsDisclaimerReceipt;
        this.orderDetailsDistance = orderDetailsDistance;
        this.orderDetailsDistanceIcon = orderDetailsDistanceIcon;
        this.orderDetailsHeaderBtnCall = orderDetailsHeaderBtnCall;
        this.orderDetailsHeaderBtnSms = orderDetailsHeaderBtnSms;
        this.orderDetailsHeaderButtons = orderDetailsHeaderButtons;
        this.orderDetailsHeaderGroupDeliverer = orderDetailsHeaderGroupDeliverer;
        this.orderDetailsHeaderImage = orderDetailsHeaderImage;
        this.orderDetailsHeaderImageSubtitle = orderDetailsHeaderImageSubtitle;
        this.orderDetailsHeaderName = orderDetailsHeaderName;
        this.orderDetailsHeaderRating = orderDetailsHeaderRating;
        this.orderDetailsHeaderSeparatorButtonsBottom = orderDetailsHeaderSeparatorButtonsBottom;
        this.orderDetailsHeaderSeparatorButtonsMiddle = orderDetailsHeaderSeparatorButtonsMiddle;
        this.orderDetailsHeaderSeparatorButtonsTop = orderDetailsHeaderSeparatorButtonsTop;
        this.orderDetailsInfo = orderDetailsInfo;
        this.orderDetailsInfoBackground = orderDetailsInfoBackground;
        this.orderDetailsInfoIcon = orderDetailsInfoIcon;
        this.orderDetailsMapCard = orderDetailsMapCard;
        this.orderDetailsMitidBanner = orderDetailsMitidBanner;
        this.orderDetailsPrice = orderDetailsPrice;
        this.orderDetailsPriceIcon = orderDetailsPriceIcon;
        this.orderDetailsProgressView = orderDetailsProgressView;
        this.orderDetailsReceipt = orderDetailsReceipt;
        this.orderDetailsReceiptComment = orderDetailsReceiptComment;
        this.orderDetailsReceiptCommentHeader = orderDetailsReceiptCommentHeader;
        this.orderDetailsReceiptExtraItemList = orderDetailsReceiptExtraItemList;
        this.orderDetailsReceiptItemList = orderDetailsReceiptItemList;
        this.orderDetailsReceiptReservedAmount = orderDetailsReceiptReservedAmount;
        this.orderDetailsReceiptReservedAmountDisclaimer = orderDetailsReceiptReservedAmountDisclaimer;
        this.orderDetailsReceiptTotalPrice = orderDetailsReceiptTotalPrice;
        this.orderDetailsReceiptTotalReservedAmount = orderDetailsReceiptTotalReservedAmount;
        this.orderDetailsScrollView = orderDetailsScrollView;
        this.orderDetailsTime = orderDetailsTime;
        this.orderDetailsTimeIcon = orderDetailsTimeIcon;
        this.orderDetailsToolbarShadow = orderDetailsToolbarShadow;
        this.orderDetailsWeight = orderDetailsWeight;
        this.orderDetailsWeightIcon = orderDetailsWeightIcon;
        this.toolbarBackground = toolbarBackground;
        this.toolbarGiftCode = toolbarGiftCode;
        this.toolbarHeader = toolbarHeader;
    }

    /**
     * Satisfies ViewBinding.getRoot with the root stored at construction. Since contentView is
     * that same object, attaching or removing the root also attaches or removes contentView.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload that passes a null parent and false. With no parent, LayoutInflater
     * cannot build layout params from the root element's layout attributes, so those attributes
     * are dropped and the view is returned unattached.
     */
    @NonNull
    public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because the attach step
     * calls a method on it. With a null parent and false, it behaves exactly like the one-argument
     * overload.
     */
    @NonNull
    public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attachToRoot set to false lets LayoutInflater build LayoutParams
        // of the parent's type from the root element's layout attributes, while leaving the attach
        // to the next step. The returned view is therefore the inflated root rather than the
        // parent, which is what bind needs.
        View root = inflater.inflate(LayoutIds.fragmentOrderDetails, parent, false);
        // Attaching happens before bind runs. If bind then throws for a missing view, the root has
        // already been added to the parent and stays there.
        if(attachToParent) {
            // addView with a single argument keeps the LayoutParams that inflate already set on
            // the root, so the root keeps the parent-specific params built in the previous step.
            parent.addView(root);
        }
        // Both inflate overloads and direct callers of bind share this one checking path, so they
        // all get the same error message format for a missing view.
        return bind(root);
    }

    /**
     * Resolves every field except rootView and contentView by id beneath rootView, in a fixed
     * order. Each lookup is nested inside the previous one's success, so control either reaches
     * the constructor with all references non-null or falls out of the nesting to the throw at the
     * end. Example: if btnBack and all five guidelines are found but orderDetailsBags is not, id
     * equals ResourceIds.orderDetailsBags and the exception names that resource.
     */
    @NonNull
    public static FragmentOrderDetailsBinding bind(@NonNull View rootView) {
        // Declared outside the nesting and overwritten before each lookup, so the final error
        // message can report which id failed. Assigning it after a lookup instead would make the
        // message name the previously searched view.
        int id = ResourceIds.btnBack;
        // findChildViewById returns null when rootView is not a ViewGroup. Otherwise it asks each
        // direct child, in index order, to findViewById and returns the first hit, so the root
        // itself is never matched and, with duplicated ids, the earliest child subtree wins. The
        // generic result is cast to the variable's type, and a wrong class in the layout raises
        // ClassCastException here.
        ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
        // A null result skips the whole chain, including the constructor call, and lands on the
        // throw with id still holding btnBack's constant.
        if(btnBack != null) {
            // Unchecked cast of the root itself, which throws ClassCastException if the layout's
            // top element is not a ConstraintLayout. Because it comes after the btnBack test, a
            // root that lacks btnBack reports a missing view instead.
            ConstraintLayout contentView = (ConstraintLayout)rootView;
            // From here each block repeats the same steps: set id, look up, test for null. Order
            // matters only for deciding which id is reported when several views are missing.
            id = ResourceIds.marginContentBottom;
            // Guideline is a View subclass placed in the tree, so findViewById matches it by id
            // like any widget, even though it has no visible size.
            Guideline marginContentBottom = ViewBindings.findChildViewById(rootView, id);
            // Adding a view to this binding takes four matching edits: a field, a constructor
            // parameter and assignment, a lookup block somewhere in this chain, and an argument in
            // the corresponding position of the constructor call below.
            if(marginContentBottom != null) {
                id = ResourceIds.marginContentTop;
                Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
                if(marginContentTop != null) {
                    id = ResourceIds.marginIconLeft;
                    // Each findChildViewById call walks the root's subtree again, so bind's cost
                    // grows with both the number of views and the number of fields. Binding once
                    // and reusing the object avoids repeating these searches.
                    Guideline marginIconLeft = ViewBindings.findChildViewById(rootView, id);
                    if(marginIconLeft != null) {
                        id = ResourceIds.marginLeft;
                        Guideline marginLeft = ViewBindings.findChildViewById(rootView, id);
                        if(marginLeft != null) {
                            id = ResourceIds.marginRight;
                            Guideline marginRight = ViewBindings.findChildViewById(rootView, id);
                            if(marginRight != null) {
                                id = ResourceIds.orderDetailsBags;
                                CustomFontTextView orderDetailsBags = ViewBindings.findChildViewById(rootView, id);
                                if(orderDetailsBags != null) {
                                    id = ResourceIds.orderDetailsBagsIcon;
                                    AppCompatImageView orderDetailsBagsIcon = ViewBindings.findChildViewById(rootView, id);
                                    if(orderDetailsBagsIcon != null) {
                                        id = ResourceIds.orderDetailsBottomBarrier;
                                        // A Barrier is a real child view in the layout tree, so it
                                        // is found by id and must be present like any widget.
                                        Barrier orderDetailsBottomBarrier = ViewBindings.findChildViewById(rootView, id);
                                        if(orderDetailsBottomBarrier != null) {
                                            id = ResourceIds.orderDetailsButtonAcceptDelivery;
                                            CustomFontButton orderDetailsButtonAcceptDelivery = ViewBindings.findChildViewById(rootView, id);
                                            if(orderDetailsButtonAcceptDelivery != null) {
                                                id = ResourceIds.orderDetailsButtonCancel;
                                                CustomFontButton orderDetailsButtonCancel = ViewBindings.findChildViewById(rootView, id);
                                                // Neighbouring button lookups share a type. A copied
                                                // block whose ResourceIds constant is left unchanged
                                                // still compiles and silently binds the same view to
                                                // two fields.
                                                if(orderDetailsButtonCancel != null) {
                                                    id = ResourceIds.orderDetailsButtonContinue;
                                                    CustomFontButton orderDetailsButtonContinue = ViewBindings.findChildViewById(rootView, id);
                                                    if(orderDetailsButtonContinue != null) {
                                                        id = ResourceIds.orderDetailsButtonEdit;
                                                        CustomFontButton orderDetailsButtonEdit = ViewBindings.findChildViewById(rootView, id);
                                                        if(orderDetailsButtonEdit != null) {
                                                            id = ResourceIds.orderDetailsButtonRate;
                                                            CustomFontButton orderDetailsButtonRate = ViewBindings.findChildViewById(rootView, id);
                                                            if(orderDetailsButtonRate != null) {
                                                                id = ResourceIds.orderDetailsButtonReorder;
                                                                CustomFontButton orderDetailsButtonReorder = ViewBindings.findChildViewById(rootView, id);
                                                                if(orderDetailsButtonReorder != null) {
                                                                    id = ResourceIds.orderDetailsCollectUnused;
                                                                    // Like the Barrier, a Group is a View in the tree.
                                                                    // If the layout drops the group, bind fails here
                                                                    // even if the views it referenced still exist.
                                                                    Group orderDetailsCollectUnused = ViewBindings.findChildViewById(rootView, id);
                                                                    if(orderDetailsCollectUnused != null) {
                                                                        id = ResourceIds.orderDetailsDate;
                                                                        CustomFontTextView orderDetailsDate = ViewBindings.findChildViewById(rootView, id);
                                                                        if(orderDetailsDate != null) {
                                                                            id = ResourceIds.orderDetailsDateIcon;
                                                                            AppCompatImageView orderDetailsDateIcon = ViewBindings.findChildViewById(rootView, id);
                                                                            if(orderDetailsDateIcon != null) {
                                                                                id = ResourceIds.orderDetailsDisclaimerAge;
                                                                                CustomFontTextView orderDetailsDisclaimerAge = ViewBindings.findChildViewById(rootView, id);
                                                                                if(orderDetailsDisclaimerAge != null) {
                                                                                    id = ResourceIds.orderDetailsDisclaimerCollect;
                                                                                    // The target type is inferred from the local
                                                                                    // variable, so the same generic call serves every
                                                                                    // widget class in this chain without explicit casts
                                                                                    // in the source.
                                                                                    DisclaimerView orderDetailsDisclaimerCollect = ViewBindings.findChildViewById(rootView, id);
                                                                                    if(orderDetailsDisclaimerCollect != null) {
                                                                                        id = ResourceIds.orderDetailsDisclaimerEdit;
                                                                                        CustomFontTextView orderDetailsDisclaimerEdit = ViewBindings.findChildViewById(rootView, id);
                                                                                        if(orderDetailsDisclaimerEdit != null) {
                                                                                            id = ResourceIds.orderDetailsDisclaimerOffersExpire;
                                                                                            DisclaimerView orderDetailsDisclaimerOffersExpire = ViewBindings.findChildViewById(rootView, id);
                                                                                            if(orderDetailsDisclaimerOffersExpire != null) {
                                                                                                id = ResourceIds.orderDetailsDisclaimerPrice;
                                                                                                CustomFontTextView orderDetailsDisclaimerPrice = ViewBindings.findChildViewById(rootView, id);
                                                                                                if(orderDetailsDisclaimerPrice != null) {
                                                                                                    id = ResourceIds.orderDetailsDisclaimerReceipt;
                                                                                                    CustomFontTextView orderDetailsDisclaimerReceipt = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if(orderDetailsDisclaimerReceipt != null) {
                                                                                                        id = ResourceIds.orderDetailsDistance;
                                                                                                        CustomFontTextView orderDetailsDistance = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if(orderDetailsDistance != null) {
                                                                                                            id = ResourceIds.orderDetailsDistanceIcon;
                                                                                                            AppCompatImageView orderDetailsDistanceIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if(orderDetailsDistanceIcon != null) {
                                                                                                                id = ResourceIds.orderDetailsHeaderBtnCall;
                                                                                                                CustomFontButton orderDetailsHeaderBtnCall = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if(orderDetailsHeaderBtnCall != null) {
                                                                                                                    id = ResourceIds.orderDetailsHeaderBtnSms;
                                                                                                                    CustomFontButton orderDetailsHeaderBtnSms = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if(orderDetailsHeaderBtnSms != null) {
                                                                                                                        id = ResourceIds.orderDetailsHeaderButtons;
                                                                                                                        // A ConstraintLayout nested below the root. Its own
                                                                                                                        // descendants are reachable by the other lookups,
                                                                                                                        // because each root child's findViewById searches
                                                                                                                        // its entire subtree.
                                                                                                                        ConstraintLayout orderDetailsHeaderButtons = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if(orderDetailsHeaderButtons != null) {
                                                                                                                            id = ResourceIds.orderDetailsHeaderGroupDeliverer;
                                                                                                                            Group orderDetailsHeaderGroupDeliverer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if(orderDetailsHeaderGroupDeliverer != null) {
                                                                                                                                id = ResourceIds.orderDetailsHeaderImage;
                                                                                                                                // Found and typed like any other widget; a plain
                                                                                                                                // ImageView with this id in the layout would fail
                                                                                                                                // the cast to CircleImageView.
                                                                                                                                CircleImageView orderDetailsHeaderImage = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if(orderDetailsHeaderImage != null) {
                                                                                                                                    id = ResourceIds.orderDetailsHeaderImageSubtitle;
                                                                                                                                    CustomFontTextView orderDetailsHeaderImageSubtitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if(orderDetailsHeaderImageSubtitle != null) {
                                                                                                                                        id = ResourceIds.orderDetailsHeaderName;
                                                                                                                                        CustomFontTextView orderDetailsHeaderName = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if(orderDetailsHeaderName != null) {
                                                                                                                                            id = ResourceIds.orderDetailsHeaderRating;
                                                                                                                                            RatingView orderDetailsHeaderRating = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if(orderDetailsHeaderRating != null) {
                                                                                                                                                id = ResourceIds.orderDetailsHeaderSeparatorButtonsBottom;
                                                                                                                                                // Declared as plain View, so this lookup can fail
                                                                                                                                                // only by the view being absent, never by a type
                                                                                                                                                // mismatch.
                                                                                                                                                View orderDetailsHeaderSeparatorButtonsBottom = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if(orderDetailsHeaderSeparatorButtonsBottom != null) {
                                                                                                                                                    id = ResourceIds.orderDetailsHeaderSeparatorButtonsMiddle;
                                                                                                                                                    View orderDetailsHeaderSeparatorButtonsMiddle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if(orderDetailsHeaderSeparatorButtonsMiddle != null) {
                                                                                                                                                        id = ResourceIds.orderDetailsHeaderSeparatorButtonsTop;
                                                                                                                                                        View orderDetailsHeaderSeparatorButtonsTop = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if(orderDetailsHeaderSeparatorButtonsTop != null) {
                                                                                                                                                            id = ResourceIds.orderDetailsInfo;
                                                                                                                                                            CustomFontTextView orderDetailsInfo = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if(orderDetailsInfo != null) {
                                                                                                                                                                id = ResourceIds.orderDetailsInfoBackground;
                                                                                                                                                                View orderDetailsInfoBackground = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if(orderDetailsInfoBackground != null) {
                                                                                                                                                                    id = ResourceIds.orderDetailsInfoIcon;
                                                                                                                                                                    AppCompatImageView orderDetailsInfoIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if(orderDetailsInfoIcon != null) {
                                                                                                                                                                        id = ResourceIds.orderDetailsMapCard;
                                                                                                                                                                        MapCard orderDetailsMapCard = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if(orderDetailsMapCard != null) {
                                                                                                                                                                            id = ResourceIds.orderDetailsMitidBanner;
                                                                                                                                                                            AppCompatImageView orderDetailsMitidBanner = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if(orderDetailsMitidBanner != null) {
                                                                                                                                                                                id = ResourceIds.orderDetailsPrice;
                                                                                                                                                                                CustomFontTextView orderDetailsPrice = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if(orderDetailsPrice != null) {
                                                                                                                                                                                    id = ResourceIds.orderDetailsPriceIcon;
                                                                                                                                                                                    AppCompatImageView orderDetailsPriceIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if(orderDetailsPriceIcon != null) {
                                                                                                                                                                                        id = ResourceIds.orderDetailsProgressView;
                                                                                                                                                                                        ProgressView orderDetailsProgressView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if(orderDetailsProgressView != null) {
                                                                                                                                                                                            id = ResourceIds.orderDetailsReceipt;
                                                                                                                                                                                            // The layout must use LinearLayout or a subclass for
                                                                                                                                                                                            // this id. Other ViewGroup types fail the cast even
                                                                                                                                                                                            // though they could hold children.
                                                                                                                                                                                            LinearLayout orderDetailsReceipt = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if(orderDetailsReceipt != null) {
                                                                                                                                                                                                id = ResourceIds.orderDetailsReceiptComment;
                                                                                                                                                                                                CustomFontTextView orderDetailsReceiptComment = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if(orderDetailsReceiptComment != null) {
                                                                                                                                                                                                    id = ResourceIds.orderDetailsReceiptCommentHeader;
                                                                                                                                                                                                    CustomFontTextView orderDetailsReceiptCommentHeader = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if(orderDetailsReceiptCommentHeader != null) {
                                                                                                                                                                                                        id = ResourceIds.orderDetailsReceiptExtraItemList;
                                                                                                                                                                                                        LinearLayout orderDetailsReceiptExtraItemList = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                        if(orderDetailsReceiptExtraItemList != null) {
                                                                                                                                                                                                            id = ResourceIds.orderDetailsReceiptItemList;
                                                                                                                                                                                                            LinearLayout orderDetailsReceiptItemList = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                            if(orderDetailsReceiptItemList != null) {
                                                                                                                                                                                                                id = ResourceIds.orderDetailsReceiptReservedAmount;
                                                                                                                                                                                                                CustomFontTextView orderDetailsReceiptReservedAmount = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                if(orderDetailsReceiptReservedAmount != null) {
                                                                                                                                                                                                                    id = ResourceIds.orderDetailsReceiptReservedAmountDisclaimer;
                                                                                                                                                                                                                    CustomFontTextView orderDetailsReceiptReservedAmountDisclaimer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                    if(orderDetailsReceiptReservedAmountDisclaimer != null) {
                                                                                                                                                                                                                        id = ResourceIds.orderDetailsReceiptTotalPrice;
                                                                                                                                                                                                                        CustomFontTextView orderDetailsReceiptTotalPrice = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                        if(orderDetailsReceiptTotalPrice != null) {
                                                                                                                                                                                                                            id = ResourceIds.orderDetailsReceiptTotalReservedAmount;
                                                                                                                                                                                                                            CustomFontTextView orderDetailsReceiptTotalReservedAmount = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                            if(orderDetailsReceiptTotalReservedAmount != null) {
                                                                                                                                                                                                                                id = ResourceIds.orderDetailsScrollView;
                                                                                                                                                                                                                                // Found by id like the rest. Being a scrolling
                                                                                                                                                                                                                                // container does not affect the lookups of its
                                                                                                                                                                                                                                // descendants, which are searched through the same
                                                                                                                                                                                                                                // root child's subtree.
                                                                                                                                                                                                                                ListeningScrollView orderDetailsScrollView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                if(orderDetailsScrollView != null) {
                                                                                                                                                                                                                                    id = ResourceIds.orderDetailsTime;
                                                                                                                                                                                                                                    CustomFontTextView orderDetailsTime = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                    if(orderDetailsTime != null) {
                                                                                                                                                                                                                                        id = ResourceIds.orderDetailsTimeIcon;
                                                                                                                                                                                                                                        AppCompatImageView orderDetailsTimeIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                        if(orderDetailsTimeIcon != null) {
                                                                                                                                                                                                                                            id = ResourceIds.orderDetailsToolbarShadow;
                                                                                                                                                                                                                                            View orderDetailsToolbarShadow = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                            if(orderDetailsToolbarShadow != null) {
                                                                                                                                                                                                                                                id = ResourceIds.orderDetailsWeight;
                                                                                                                                                                                                                                                CustomFontTextView orderDetailsWeight = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                if(orderDetailsWeight != null) {
                                                                                                                                                                                                                                                    id = ResourceIds.orderDetailsWeightIcon;
                                                                                                                                                                                                                                                    AppCompatImageView orderDetailsWeightIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                    if(orderDetailsWeightIcon != null) {
                                                                                                                                                                                                                                                        id = ResourceIds.toolbarBackground;
                                                                                                                                                                                                                                                        View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                        if(toolbarBackground != null) {
                                                                                                                                                                                                                                                            id = ResourceIds.toolbarGiftCode;
                                                                                                                                                                                                                                                            CustomFontButton toolbarGiftCode = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                            if(toolbarGiftCode != null) {
                                                                                                                                                                                                                                                                id = ResourceIds.toolbarHeader;
                                                                                                                                                                                                                                                                // The final lookup; only its success leads to the
                                                                                                                                                                                                                                                                // constructor call.
                                                                                                                                                                                                                                                                CustomFontTextView toolbarHeader = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                if(toolbarHeader != null) {
                                                                                                                                                                                                                                                                    // Passes the root twice, once cast into rootView and
                                                                                                                                                                                                                                                                    // once as the contentView local, so both fields hold
                                                                                                                                                                                                                                                                    // the same object. The remaining arguments follow
                                                                                                                                                                                                                                                                    // the constructor's parameter order one for one.
                                                                                                                                                                                                                                                                    return new FragmentOrderDetailsBinding((ConstraintLayout)rootView, btnBack, contentView, marginContentBottom, marginContentTop, marginIconLeft, marginLeft, marginRight, orderDetailsBags, orderDetailsBagsIcon, orderDetailsBottomBarrier, orderDetailsButtonAcceptDelivery, orderDetailsButtonCancel, orderDetailsButtonContinue, orderDetailsButtonEdit, orderDetailsButtonRate, orderDetailsButtonReorder, orderDetailsCollectUnused, orderDetailsDate, orderDetailsDateIcon, orderDetailsDisclaimerAge, orderDetailsDisclaimerCollect, orderDetailsDisclaimerEdit, orderDetailsDisclaimerOffersExpire, orderDetailsDisclaimerPrice, orderDetailsDisclaimerReceipt, orderDetailsDistance, orderDetailsDistanceIcon, orderDetailsHeaderBtnCall, orderDetailsHeaderBtnSms, orderDetailsHeaderButtons, orderDetailsHeaderGroupDeliverer, orderDetailsHeaderImage, orderDetailsHeaderImageSubtitle, orderDetailsHeaderName, orderDetailsHeaderRating, orderDetailsHeaderSeparatorButtonsBottom, orderDetailsHeaderSeparatorButtonsMiddle, orderDetailsHeaderSeparatorButtonsTop, orderDetailsInfo, orderDetailsInfoBackground, orderDetailsInfoIcon, orderDetailsMapCard, orderDetailsMitidBanner, orderDetailsPrice, orderDetailsPriceIcon, orderDetailsProgressView, orderDetailsReceipt, orderDetailsReceiptComment, orderDetailsReceiptCommentHeader, orderDetailsReceiptExtraItemList, orderDetailsReceiptItemList, orderDetailsReceiptReservedAmount, orderDetailsReceiptReservedAmountDisclaimer, orderDetailsReceiptTotalPrice, orderDetailsReceiptTotalReservedAmount, orderDetailsScrollView, orderDetailsTime, orderDetailsTimeIcon, orderDetailsToolbarShadow, orderDetailsWeight, orderDetailsWeightIcon, toolbarBackground, toolbarGiftCode, toolbarHeader);
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null, with id holding that lookup's constant.
        // getResourceName turns the id into the package:type/entry form, and throws
        // Resources.NotFoundException instead if the id is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported by throwing rather than by returning null, so callers never
        // receive a partly bound object. The message joins the fixed prefix with the resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the ten views of the store map layout, including a Google Maps
 * MapView. inflate creates the view tree and hands it to bind, or bind is called on a tree created
 * elsewhere. bind finds each required child by ID in a fixed order and then either builds the
 * binding or throws a NullPointerException naming the first missing ID.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentRemaStoresBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, like toolbarBackground, so any view type carrying this ID satisfies
     * bind.
     */
    @NonNull
    public final View bottomGradient;

    @NonNull
    public final ToolbarImageButton btnBack;

    @NonNull
    public final Guideline marginContentBottom;

    @NonNull
    public final Guideline marginContentTop;

    @NonNull
    public final ToolbarImageButton storesLocation;

    /**
     * Only the view reference is held here; MapView expects its host to forward lifecycle calls to
     * it, and this class forwards none.
     */
    @NonNull
    public final MapView storesMap;

    @NonNull
    public final ProgressView storesProgressView;

    @NonNull
    public final ToolbarImageButton storesSearch;

    @NonNull
    public final View toolbarBackground;

    @NonNull
    public final CustomFontTextView toolbarHeader;

    /**
     * Private and only reached from bind once all ten views are found, so no field is ever null.
     */
    private FragmentRemaStoresBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomGradient, @NonNull ToolbarImageButton btnBack,
            @NonNull Guideline marginContentBottom, @NonNull Guideline marginContentTop,
            @NonNull ToolbarImageButton storesLocation, @NonNull MapView storesMap,
            @NonNull ProgressView storesProgressView, @NonNull ToolbarImageButton storesSearch,
            @NonNull View toolbarBackground, @NonNull CustomFontTextView toolbarHeader) {
        this.rootView = rootView;
        this.bottomGradient = bottomGradient;
        this.btnBack = btnBack;
        this.marginContentBottom = marginContentBottom;
        this.marginContentTop = marginContentTop;
        this.storesLocation = storesLocation;
        this.storesMap = storesMap;
        this.storesProgressView = storesProgressView;
        this.storesSearch = storesSearch;
        this.toolbarBackground = toolbarBackground;
        this.toolbarHeader = toolbarHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRemaStoresBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out of this block to the throw below, with id still holding the
        // ID that failed; bottomGradient is checked first, so it is reported before any later
        // missing view.
        missingId: {
            id = ResourceIds.bottomGradient;
            View bottomGradient = ViewBindings.findChildViewById(rootView, id);
            if (bottomGradient == null) {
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

            id = ResourceIds.storesLocation;
            ToolbarImageButton storesLocation = ViewBindings.findChildViewById(rootView, id);
            if (storesLocation == null) {
                break missingId;
            }

            id = ResourceIds.storesMap;
            MapView storesMap = ViewBindings.findChildViewById(rootView, id);
            if (storesMap == null) {
                break missingId;
            }

            id = ResourceIds.storesProgressView;
            ProgressView storesProgressView = ViewBindings.findChildViewById(rootView, id);
            if (storesProgressView == null) {
                break missingId;
            }

            id = ResourceIds.storesSearch;
            ToolbarImageButton storesSearch = ViewBindings.findChildViewById(rootView, id);
            if (storesSearch == null) {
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

            // The cast requires the root itself to be a ConstraintLayout; a different root type
            // throws ClassCastException even after every child was found.
            return new FragmentRemaStoresBinding((ConstraintLayout) rootView, bottomGradient,
                    btnBack, marginContentBottom, marginContentTop, storesLocation, storesMap,
                    storesProgressView, storesSearch, toolbarBackground, toolbarHeader);
        }
        // Resolves the failed numeric ID to its resource name so the exception message identifies
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentRemaStoresBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRemaStoresBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but attaching is left to the lines below so that bind
        // receives the layout root rather than the parent.
        View root = inflater.inflate(LayoutIds.fragmentRemaStores, parent, false);
        // A non-null parent is required when attachToParent is true, because addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

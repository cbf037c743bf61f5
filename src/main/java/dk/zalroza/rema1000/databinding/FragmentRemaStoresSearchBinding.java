/*
 * Holds typed references to the five views of the store search layout: a back button, a top
 * guideline, a RecyclerView, a search bar widget and a toolbar background. bind checks each by ID
 * in order and builds the binding only when all five exist, otherwise it throws with the resource
 * name of the first missing one. inflate creates the layout and passes its root to bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.SearchBarWidget;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentRemaStoresSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ToolbarImageButton btnBack;

    @NonNull
    public final Guideline marginContentTop;

    /**
     * Found and stored as is; no adapter or layout manager is set here, so that setup is left to
     * code that uses the binding.
     */
    @NonNull
    public final RecyclerView searchStoreRecyclerView;

    @NonNull
    public final SearchBarWidget searchStoreSearchBar;

    @NonNull
    public final View toolbarBackground;

    private FragmentRemaStoresSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentTop,
            @NonNull RecyclerView searchStoreRecyclerView,
            @NonNull SearchBarWidget searchStoreSearchBar, @NonNull View toolbarBackground) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.marginContentTop = marginContentTop;
        this.searchStoreRecyclerView = searchStoreRecyclerView;
        this.searchStoreSearchBar = searchStoreSearchBar;
        this.toolbarBackground = toolbarBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRemaStoresSearchBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks to the throw below with id left on that view's ID, so the order
        // of checks decides which missing view is named.
        missingId: {
            id = ResourceIds.btnBack;
            ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = ResourceIds.marginContentTop;
            Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
            if (marginContentTop == null) {
                break missingId;
            }

            id = ResourceIds.searchStoreRecyclerView;
            RecyclerView searchStoreRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (searchStoreRecyclerView == null) {
                break missingId;
            }

            id = ResourceIds.searchStoreSearchBar;
            SearchBarWidget searchStoreSearchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchStoreSearchBar == null) {
                break missingId;
            }

            id = ResourceIds.toolbarBackground;
            View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackground == null) {
                break missingId;
            }

            // Built only when all five views were found; the root must itself be a
            // ConstraintLayout or the cast throws ClassCastException.
            return new FragmentRemaStoresSearchBinding((ConstraintLayout) rootView, btnBack,
                    marginContentTop, searchStoreRecyclerView, searchStoreSearchBar,
                    toolbarBackground);
        }
        // Converts the numeric ID into its resource name so the message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentRemaStoresSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRemaStoresSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attaching off so the returned view is the layout root, then adds it to the
        // parent by hand if asked; a non-null parent is needed in that case.
        View root = inflater.inflate(LayoutIds.fragmentRemaStoresSearch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

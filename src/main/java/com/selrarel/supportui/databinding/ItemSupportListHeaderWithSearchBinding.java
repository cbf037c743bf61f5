/*
 * Gives typed access to a list header with a title and a search button, laid out in a
 * ConstraintLayout root. inflate creates that root from the layout, optionally adds it to a
 * parent, and binds it. bind finds the search button and then the title by id. It casts the root
 * only after both are found, and throws with the first missing id's resource name otherwise.
 */
package com.selrarel.supportui.databinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSupportListHeaderWithSearchBinding implements ViewBinding {
    
    /**
     * Typed as ConstraintLayout because bind casts the given view to it; binding a root of any
     * other type fails with a cast error.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton supportHeaderButtonSearch;

    @NonNull
    public final AppCompatTextView supportHeaderTitle;

    private ItemSupportListHeaderWithSearchBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton supportHeaderButtonSearch,
            @NonNull AppCompatTextView supportHeaderTitle) {
        this.rootView = rootView;
        this.supportHeaderButtonSearch = supportHeaderButtonSearch;
        this.supportHeaderTitle = supportHeaderTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSupportListHeaderWithSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's declared layout parameters are not resolved against a
        // container and the view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSupportListHeaderWithSearchBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that attaching can be a separate, optional step. When
        // attachToParent is true, parent must be non-null for addView to work.
        View root = inflater.inflate(LayoutIds.itemSupportListHeaderWithSearch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemSupportListHeaderWithSearchBinding.bind(root);
    }

    @NonNull
    public static ItemSupportListHeaderWithSearchBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the error below with its id.
        AppCompatButton supportHeaderButtonSearch;
        AppCompatTextView supportHeaderTitle;
        int id;
        // Button first, then title: if both are missing, the break happens at the button and the
        // message names the button's id.
        missingId: {
            id = ViewIds.headerButtonSearch;
            supportHeaderButtonSearch = ViewBindings.findChildViewById(rootView, id);
            if (supportHeaderButtonSearch == null) {
                break missingId;
            }

            id = ViewIds.headerTitle;
            supportHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (supportHeaderTitle == null) {
                break missingId;
            }

            // The root is cast only after both children are found, so a missing child is reported
            // ahead of a wrong root type.
            return new ItemSupportListHeaderWithSearchBinding((ConstraintLayout) rootView,
                    supportHeaderButtonSearch, supportHeaderTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

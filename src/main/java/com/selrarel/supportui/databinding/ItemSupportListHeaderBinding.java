/*
 * Binds a list header whose layout root is a text view. That same view is exposed both as the root
 * and as supportHeaderTitle. inflate creates the view, optionally adds it to a parent, and binds
 * it. bind checks it for null and casts it.
 */
package com.selrarel.supportui.databinding;

import app.resources2.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemSupportListHeaderBinding implements ViewBinding {
    
    @NonNull
    private final AppCompatTextView rootView;

    /**
     * Refers to the same object as rootView, because the layout has no children and the title is
     * the root itself.
     */
    @NonNull
    public final AppCompatTextView supportHeaderTitle;

    private ItemSupportListHeaderBinding(
            @NonNull AppCompatTextView rootView,
            @NonNull AppCompatTextView supportHeaderTitle) {
        this.rootView = rootView;
        this.supportHeaderTitle = supportHeaderTitle;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSupportListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSupportListHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, parent only supplies layout parameters; when attaching is
        // requested, a non-null parent must be given for the addView below.
        View root = inflater.inflate(LayoutIds.itemSupportListHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemSupportListHeaderBinding.bind(root);
    }

    @NonNull
    public static ItemSupportListHeaderBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        AppCompatTextView rootView_ = (AppCompatTextView) rootView;

        // The cast root is passed twice, so both fields refer to one view; changing the title's
        // text changes the root.
        return new ItemSupportListHeaderBinding(rootView_, rootView_);
    }
}

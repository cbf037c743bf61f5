/*
 * Binds a support-list row whose whole layout is one AppCompatTextView: inflate inflates
 * LayoutIds.itemSupportListItem and passes the root to bind, which casts it and stores it as both
 * the root and supportItemTitle.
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

/**
 * Binding of a row of a support list: its root is the title text view.
 */
public final class ItemSupportListItemBinding implements ViewBinding {
    
    @NonNull
    private final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView supportItemTitle;

    /**
     * Private, so instances come only from bind.
     */
    private ItemSupportListItemBinding(
            @NonNull AppCompatTextView rootView,
            @NonNull AppCompatTextView supportItemTitle) {
        this.rootView = rootView;
        this.supportItemTitle = supportItemTitle;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSupportListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSupportListItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards so the parent still supplies layout params;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.itemSupportListItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemSupportListItemBinding.bind(root);
    }

    @NonNull
    public static ItemSupportListItemBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so a null from Java callers fails here with the
        // parameter's name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout's root is ever anything but an
        // AppCompatTextView.
        AppCompatTextView rootView_ = (AppCompatTextView) rootView;

        // Root and supportItemTitle are the same object, so a change made through either shows
        // on both.
        return new ItemSupportListItemBinding(rootView_, rootView_);
    }
}

/*
 * Binds the no-results row of a support list, whose whole layout is one AppCompatTextView: inflate
 * inflates LayoutIds.itemSupportListNoResults and passes the root to bind, which casts it and
 * stores it as both the root and supportItemNoResults.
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
 * Binding of the no-results row of a support list: its root is the message text view.
 */
public final class ItemSupportListNoResultsBinding implements ViewBinding {
    
    @NonNull
    private final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView supportItemNoResults;

    /**
     * Private, so every instance comes from bind.
     */
    private ItemSupportListNoResultsBinding(
            @NonNull AppCompatTextView rootView,
            @NonNull AppCompatTextView supportItemNoResults) {
        this.rootView = rootView;
        this.supportItemNoResults = supportItemNoResults;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSupportListNoResultsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSupportListNoResultsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets it supply layout params without attaching; the view is
        // then added by hand, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.itemSupportListNoResults, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemSupportListNoResultsBinding.bind(root);
    }

    @NonNull
    public static ItemSupportListNoResultsBinding bind(@NonNull View rootView) {
        // Annotations are not checked at run time, so a null passed from Java fails here naming
        // the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root other than an AppCompatTextView makes this cast throw ClassCastException.
        AppCompatTextView rootView_ = (AppCompatTextView) rootView;

        // Root and supportItemNoResults are the same object, so a change made through either shows
        // on both.
        return new ItemSupportListNoResultsBinding(rootView_, rootView_);
    }
}

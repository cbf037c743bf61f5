/*
 * Binds a layout whose root is itself the submit button, so the binding holds no child views and
 * getRoot returns that button. inflate creates the button, optionally adds it to a parent, and
 * hands it to bind, which only checks it for null and casts it.
 */
package com.selrarel.supportui.databinding;

import app.resources2.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

public final class ItemSupportFormSubmitButtonBinding implements ViewBinding {
    
    @NonNull
    private final AppCompatButton rootView;

    private ItemSupportFormSubmitButtonBinding(@NonNull AppCompatButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public AppCompatButton getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSupportFormSubmitButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSupportFormSubmitButtonBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters here; attaching happens below, and only
        // when requested, which requires a non-null parent.
        View root = inflater.inflate(LayoutIds.itemSupportFormSubmitButton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemSupportFormSubmitButtonBinding.bind(root);
    }

    @NonNull
    public static ItemSupportFormSubmitButtonBinding bind(@NonNull View rootView) {
        // There are no children to look up, so this null check and the cast are the only
        // validation; a root that is not an AppCompatButton fails with a cast error.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemSupportFormSubmitButtonBinding((AppCompatButton) rootView);
    }
}

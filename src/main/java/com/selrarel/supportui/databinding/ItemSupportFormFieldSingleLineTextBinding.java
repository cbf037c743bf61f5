/*
 * Gives typed access to a single-line text form field row: a title, a description and an editable
 * input. It uses the same ids and the same lookup order as the multi-line text binding; only the
 * layout that inflate loads differs. inflate attaches that layout's views to the caller's parent
 * and binds the parent as root. bind either returns a binding holding all three views or throws,
 * naming the first id it could not find.
 */
package com.selrarel.supportui.databinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSupportFormFieldSingleLineTextBinding implements ViewBinding {
    
    /**
     * This is the view given to bind; through inflate, that is the caller's parent container.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatTextView supportFormFieldDescription;

    /**
     * Typed as AppCompatEditText, so the view found under the input id must be of that type or
     * assignment in bind fails with a cast error.
     */
    @NonNull
    public final AppCompatEditText supportFormFieldInput;

    @NonNull
    public final AppCompatTextView supportFormFieldTitle;

    private ItemSupportFormFieldSingleLineTextBinding(
            @NonNull View rootView,
            @NonNull AppCompatTextView supportFormFieldDescription,
            @NonNull AppCompatEditText supportFormFieldInput,
            @NonNull AppCompatTextView supportFormFieldTitle) {
        this.rootView = rootView;
        this.supportFormFieldDescription = supportFormFieldDescription;
        this.supportFormFieldInput = supportFormFieldInput;
        this.supportFormFieldTitle = supportFormFieldTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSupportFormFieldSingleLineTextBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent cannot be null here, because the layout's views are added to it and it then
        // becomes the binding's root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.itemSupportFormFieldSingleLineText, parent);
        return ItemSupportFormFieldSingleLineTextBinding.bind(parent);
    }

    @NonNull
    public static ItemSupportFormFieldSingleLineTextBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the error below with its id.
        AppCompatTextView supportFormFieldDescription;
        AppCompatEditText supportFormFieldInput;
        AppCompatTextView supportFormFieldTitle;
        int id;
        // The labelled block lets any failed lookup jump past the return to the shared throw, with
        // id set to the view just searched for. With input missing, description is found, id is
        // set to the input's id, and the break reports that id.
        missingId: {
            id = ViewIds.formFieldDescription;
            supportFormFieldDescription = ViewBindings.findChildViewById(rootView, id);
            if (supportFormFieldDescription == null) {
                break missingId;
            }

            id = ViewIds.formFieldInput;
            supportFormFieldInput = ViewBindings.findChildViewById(rootView, id);
            if (supportFormFieldInput == null) {
                break missingId;
            }

            id = ViewIds.formFieldTitle;
            supportFormFieldTitle = ViewBindings.findChildViewById(rootView, id);
            if (supportFormFieldTitle == null) {
                break missingId;
            }

            return new ItemSupportFormFieldSingleLineTextBinding(rootView,
                    supportFormFieldDescription, supportFormFieldInput, supportFormFieldTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Resolving the id to its resource name makes the message say which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to a multi-line text form field row: a title, a description and an editable
 * input. inflate attaches the layout's views to the caller's parent and then binds that parent, so
 * getRoot returns the parent rather than a view made from the layout. bind looks up description,
 * input and title in that order. A missing view stops the lookups and raises an exception carrying
 * that view's resource name.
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

public final class ItemSupportFormFieldMultiLineTextBinding implements ViewBinding {
    
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatTextView supportFormFieldDescription;

    /**
     * The view under the input id must be an AppCompatEditText; the generic lookup result is
     * assigned to this type, so a view of another type under that id fails with a cast error.
     */
    @NonNull
    public final AppCompatEditText supportFormFieldInput;

    @NonNull
    public final AppCompatTextView supportFormFieldTitle;

    private ItemSupportFormFieldMultiLineTextBinding(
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
    public static ItemSupportFormFieldMultiLineTextBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected up front: the two-argument inflate call attaches into parent,
        // and bind then treats parent as the root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating with a non-null parent attaches the new views as parent's children, which is
        // why binding parent finds them.
        inflater.inflate(LayoutIds.itemSupportFormFieldMultiLineText, parent);
        return ItemSupportFormFieldMultiLineTextBinding.bind(parent);
    }

    @NonNull
    public static ItemSupportFormFieldMultiLineTextBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the error below with its id.
        AppCompatTextView supportFormFieldDescription;
        AppCompatEditText supportFormFieldInput;
        AppCompatTextView supportFormFieldTitle;
        int id;
        // Each lookup overwrites id before searching, so after a break, id is the first of
        // description, input and title that was not found. For example, if only the title is
        // missing, the first two assignments succeed and the third sets id to the title's id
        // before breaking.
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

            return new ItemSupportFormFieldMultiLineTextBinding(rootView,
                    supportFormFieldDescription, supportFormFieldInput, supportFormFieldTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins a fixed prefix with the resource name; nothing is thrown when all
        // three views are found, because the return inside the block exits first.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

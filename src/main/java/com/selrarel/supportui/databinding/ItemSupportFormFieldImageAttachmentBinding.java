/*
 * Gives typed access to the one add button of the form field image attachment layout. inflate adds
 * the layout's views into the caller's parent and binds that parent as the root, so getRoot
 * returns the caller's own container. bind finds the button by id and throws, naming the id, when
 * the button is absent.
 */
package com.selrarel.supportui.databinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSupportFormFieldImageAttachmentBinding implements ViewBinding {
    
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatButton supportFormFieldImageAttachmentButtonAdd;

    private ItemSupportFormFieldImageAttachmentBinding(
            @NonNull View rootView,
            @NonNull AppCompatButton supportFormFieldImageAttachmentButtonAdd) {
        this.rootView = rootView;
        this.supportFormFieldImageAttachmentButtonAdd = supportFormFieldImageAttachmentButtonAdd;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSupportFormFieldImageAttachmentBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent is required: the layout is inflated into it and it then serves as the binding's
        // root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.itemSupportFormFieldImageAttachment, parent);
        return ItemSupportFormFieldImageAttachmentBinding.bind(parent);
    }

    @NonNull
    public static ItemSupportFormFieldImageAttachmentBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the error below with its id.
        AppCompatButton supportFormFieldImageAttachmentButtonAdd;
        int id;
        missingId: {
            id = ViewIds.formFieldImageAttachmentButtonAdd;
            // Only one view is required here, so a failure can only ever report this button's id.
            supportFormFieldImageAttachmentButtonAdd = ViewBindings.findChildViewById(rootView, id);
            if (supportFormFieldImageAttachmentButtonAdd == null) {
                break missingId;
            }

            return new ItemSupportFormFieldImageAttachmentBinding(rootView,
                    supportFormFieldImageAttachmentButtonAdd);
        }
        // Reached only through the break above, with id still set to the button's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

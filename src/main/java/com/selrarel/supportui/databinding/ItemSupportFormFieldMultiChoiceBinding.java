/*
 * Gives typed access to a multiple-choice form field row: a title, a description and an input that
 * is a button rather than a text box. inflate places the layout's views inside the caller's parent
 * and binds that parent as the root, so the binding does not own a separate root view. bind
 * resolves description, input and title in that order. It builds the binding only when all three
 * are present; otherwise it throws with the resource name of the first missing id.
 */
package com.selrarel.supportui.databinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSupportFormFieldMultiChoiceBinding implements ViewBinding {
    
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatTextView supportFormFieldDescription;

    /**
     * The id used for this field is shared with the text form field layouts, but here the view
     * found under it is assigned to AppCompatButton, so a view of another type under that id fails
     * with a cast error rather than the missing-view error.
     */
    @NonNull
    public final AppCompatButton supportFormFieldInput;

    @NonNull
    public final AppCompatTextView supportFormFieldTitle;

    private ItemSupportFormFieldMultiChoiceBinding(
            @NonNull View rootView,
            @NonNull AppCompatTextView supportFormFieldDescription,
            @NonNull AppCompatButton supportFormFieldInput,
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
    public static ItemSupportFormFieldMultiChoiceBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked before inflating because the views are attached to parent and parent doubles as
        // the root passed to bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.itemSupportFormFieldMultiChoice, parent);
        return ItemSupportFormFieldMultiChoiceBinding.bind(parent);
    }

    @NonNull
    public static ItemSupportFormFieldMultiChoiceBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the error below with its id.
        AppCompatTextView supportFormFieldDescription;
        AppCompatButton supportFormFieldInput;
        AppCompatTextView supportFormFieldTitle;
        int id;
        // Order matters only for error reporting: with description present but both input and
        // title missing, the break happens at input and the message names the input's id.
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

            return new ItemSupportFormFieldMultiChoiceBinding(rootView, supportFormFieldDescription,
                    supportFormFieldInput, supportFormFieldTitle);
        }
        // id holds the id of the lookup that broke out, so the resource name in the message
        // matches the view that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

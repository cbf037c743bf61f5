/*
 * Gives typed access to an image attachment card that holds an image, a delete button and a
 * progress bar, with the card itself as the root. Unlike the field bindings that fill a caller's
 * parent, inflate here creates a separate root from the layout, optionally adds it to a parent,
 * and binds it. bind looks up the delete button, the image and the progress bar in that order,
 * then casts the root to CardView. A missing child raises an exception naming its id.
 */
package com.selrarel.supportui.databinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSupportFormImageAttachmentBinding implements ViewBinding {
    
    /**
     * Typed as CardView because bind casts the given view to CardView; a root of another type
     * fails there with a cast error.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final AppCompatImageButton supportFormImageAttachmentButtonDelete;

    @NonNull
    public final AppCompatImageView supportFormImageAttachmentImageView;

    @NonNull
    public final ContentLoadingProgressBar supportFormImageAttachmentProgressBar;

    private ItemSupportFormImageAttachmentBinding(
            @NonNull CardView rootView,
            @NonNull AppCompatImageButton supportFormImageAttachmentButtonDelete,
            @NonNull AppCompatImageView supportFormImageAttachmentImageView,
            @NonNull ContentLoadingProgressBar supportFormImageAttachmentProgressBar) {
        this.rootView = rootView;
        this.supportFormImageAttachmentButtonDelete = supportFormImageAttachmentButtonDelete;
        this.supportFormImageAttachmentImageView = supportFormImageAttachmentImageView;
        this.supportFormImageAttachmentProgressBar = supportFormImageAttachmentProgressBar;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSupportFormImageAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSupportFormImageAttachmentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when a parent is given, so parent only supplies
        // layout parameters; attaching, if wanted, is done separately on the next lines.
        View root = inflater.inflate(LayoutIds.itemSupportFormImageAttachment, parent, false);
        // attachToParent true requires a non-null parent, since addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemSupportFormImageAttachmentBinding.bind(root);
    }

    @NonNull
    public static ItemSupportFormImageAttachmentBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the error below with its id.
        AppCompatImageButton supportFormImageAttachmentButtonDelete;
        AppCompatImageView supportFormImageAttachmentImageView;
        ContentLoadingProgressBar supportFormImageAttachmentProgressBar;
        int id;
        // With both the image and the progress bar missing, the second step breaks first, so the
        // message names the image view's id.
        missingId: {
            id = ViewIds.formImageAttachmentButtonDelete;
            supportFormImageAttachmentButtonDelete = ViewBindings.findChildViewById(rootView, id);
            if (supportFormImageAttachmentButtonDelete == null) {
                break missingId;
            }

            id = ViewIds.formImageAttachmentImageView;
            supportFormImageAttachmentImageView = ViewBindings.findChildViewById(rootView, id);
            if (supportFormImageAttachmentImageView == null) {
                break missingId;
            }

            id = ViewIds.formImageAttachmentProgressBar;
            supportFormImageAttachmentProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (supportFormImageAttachmentProgressBar == null) {
                break missingId;
            }

            // The cast to CardView happens only after all three children are found, so a missing
            // child is reported before any type mismatch of the root.
            return new ItemSupportFormImageAttachmentBinding((CardView) rootView,
                    supportFormImageAttachmentButtonDelete, supportFormImageAttachmentImageView,
                    supportFormImageAttachmentProgressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

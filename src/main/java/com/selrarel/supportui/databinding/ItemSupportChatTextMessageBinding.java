/*
 * Gives typed access to the views of the chat text message item: a guideline, an indicator view
 * and a text view. inflate puts the layout's views straight into the caller's parent and then
 * passes that parent to bind, so the parent itself becomes the binding's root. bind looks up each
 * child by id in a fixed order. It either builds the binding with all three views or throws,
 * naming the first id it could not find.
 */
package com.selrarel.supportui.databinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSupportChatTextMessageBinding implements ViewBinding {
    
    /**
     * Holds whatever view was passed to bind; when built through inflate, this is the caller's
     * parent container, not a view created from the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final Guideline supportChatTextMessageGuideline;

    @NonNull
    public final View supportChatTextMessageIndicator;

    @NonNull
    public final AppCompatTextView supportChatTextMessageText;

    private ItemSupportChatTextMessageBinding(
            @NonNull View rootView,
            @NonNull Guideline supportChatTextMessageGuideline,
            @NonNull View supportChatTextMessageIndicator,
            @NonNull AppCompatTextView supportChatTextMessageText) {
        this.rootView = rootView;
        this.supportChatTextMessageGuideline = supportChatTextMessageGuideline;
        this.supportChatTextMessageIndicator = supportChatTextMessageIndicator;
        this.supportChatTextMessageText = supportChatTextMessageText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSupportChatTextMessageBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The check comes first because the layout's views are attached to parent and parent is
        // then bound as the root; without a parent there is nowhere to put them.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this two-argument LayoutInflater overload attaches the inflated
        // views to parent, which is why the next line can find them by binding parent itself.
        inflater.inflate(LayoutIds.itemSupportChatTextMessage, parent);
        return ItemSupportChatTextMessageBinding.bind(parent);
    }

    @NonNull
    public static ItemSupportChatTextMessageBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the error below with its id.
        Guideline supportChatTextMessageGuideline;
        View supportChatTextMessageIndicator;
        AppCompatTextView supportChatTextMessageText;
        int id;
        // Lookups go guideline, then indicator, then text. If both the indicator and the text are
        // absent, id still holds the indicator's id when the break fires, so the message names the
        // indicator and not the text.
        missingId: {
            id = ViewIds.chatTextMessageGuideline;
            supportChatTextMessageGuideline = ViewBindings.findChildViewById(rootView, id);
            if (supportChatTextMessageGuideline == null) {
                break missingId;
            }

            id = ViewIds.chatTextMessageIndicator;
            supportChatTextMessageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (supportChatTextMessageIndicator == null) {
                break missingId;
            }

            id = ViewIds.chatTextMessageText;
            supportChatTextMessageText = ViewBindings.findChildViewById(rootView, id);
            if (supportChatTextMessageText == null) {
                break missingId;
            }

            return new ItemSupportChatTextMessageBinding(rootView, supportChatTextMessageGuideline,
                    supportChatTextMessageIndicator, supportChatTextMessageText);
        }
        // getResourceName turns the numeric id into its readable resource name so the exception
        // says which view was expected.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

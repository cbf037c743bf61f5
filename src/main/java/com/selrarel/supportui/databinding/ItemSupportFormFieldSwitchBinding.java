/*
 * Gives typed access to a switch form field row: a title, a description, the switch itself, and a
 * divider above and below. inflate attaches the layout's views to the caller's parent and passes
 * that parent to bind, so the parent serves as the root. bind checks the five ids in a fixed
 * order: description, bottom divider, top divider, switch, title. It builds the binding only when
 * every lookup succeeds. Otherwise it throws with the resource name of the first id not found.
 */
package com.selrarel.supportui.databinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSupportFormFieldSwitchBinding implements ViewBinding {
    
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatTextView supportFormFieldDescription;

    /**
     * Both dividers are typed as plain View, so any view type under their ids is accepted; only
     * the switch and the two text views need specific types.
     */
    @NonNull
    public final View supportFormFieldDividerBottom;

    @NonNull
    public final View supportFormFieldDividerTop;

    /**
     * The view under the switch id must be a SwitchCompat, because the lookup result is assigned
     * to this type in bind.
     */
    @NonNull
    public final SwitchCompat supportFormFieldSwitch;

    @NonNull
    public final AppCompatTextView supportFormFieldTitle;

    /**
     * The constructor is private, so instances come only from bind, which guarantees that every
     * field is non-null.
     */
    private ItemSupportFormFieldSwitchBinding(
            @NonNull View rootView,
            @NonNull AppCompatTextView supportFormFieldDescription,
            @NonNull View supportFormFieldDividerBottom,
            @NonNull View supportFormFieldDividerTop,
            @NonNull SwitchCompat supportFormFieldSwitch,
            @NonNull AppCompatTextView supportFormFieldTitle) {
        this.rootView = rootView;
        this.supportFormFieldDescription = supportFormFieldDescription;
        this.supportFormFieldDividerBottom = supportFormFieldDividerBottom;
        this.supportFormFieldDividerTop = supportFormFieldDividerTop;
        this.supportFormFieldSwitch = supportFormFieldSwitch;
        this.supportFormFieldTitle = supportFormFieldTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSupportFormFieldSwitchBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent before inflating, since the views are attached into it and it is
        // then bound as the root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This overload attaches the inflated views to parent because parent is non-null, so they
        // are found when parent is bound next.
        inflater.inflate(LayoutIds.itemSupportFormFieldSwitch, parent);
        return ItemSupportFormFieldSwitchBinding.bind(parent);
    }

    @NonNull
    public static ItemSupportFormFieldSwitchBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the error below with its id.
        AppCompatTextView supportFormFieldDescription;
        View supportFormFieldDividerBottom;
        View supportFormFieldDividerTop;
        SwitchCompat supportFormFieldSwitch;
        AppCompatTextView supportFormFieldTitle;
        int id;
        // The order decides what is reported when several views are absent. If the top divider and
        // the switch are both missing, the third step breaks first, so the message names the top
        // divider.
        missingId: {
            id = ViewIds.formFieldDescription;
            supportFormFieldDescription = ViewBindings.findChildViewById(rootView, id);
            if (supportFormFieldDescription == null) {
                break missingId;
            }

            id = ViewIds.formFieldDividerBottom;
            supportFormFieldDividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (supportFormFieldDividerBottom == null) {
                break missingId;
            }

            id = ViewIds.formFieldDividerTop;
            supportFormFieldDividerTop = ViewBindings.findChildViewById(rootView, id);
            if (supportFormFieldDividerTop == null) {
                break missingId;
            }

            id = ViewIds.formFieldSwitch;
            supportFormFieldSwitch = ViewBindings.findChildViewById(rootView, id);
            if (supportFormFieldSwitch == null) {
                break missingId;
            }

            id = ViewIds.formFieldTitle;
            supportFormFieldTitle = ViewBindings.findChildViewById(rootView, id);
            if (supportFormFieldTitle == null) {
                break missingId;
            }

            return new ItemSupportFormFieldSwitchBinding(rootView, supportFormFieldDescription,
                    supportFormFieldDividerBottom, supportFormFieldDividerTop, supportFormFieldSwitch,
                    supportFormFieldTitle);
        }
        // id still holds the id from the step that broke out of the block, so the name here is
        // that of the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

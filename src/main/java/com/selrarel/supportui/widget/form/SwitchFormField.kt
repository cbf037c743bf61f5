/*
 * A form field view that inflates a switch layout into itself and exposes the switch's checked
 * state as its Boolean input. setInput writes that state, and observeChanges streams later
 * toggles. Each accessor casts binding to this layout's binding type.
 */
package com.selrarel.supportui.widget.form

import android.content.Context
import android.view.View
import android.widget.TextView
import app.resources2.LayoutIds
import io.reactivex.Observable
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.selrarel.supportui.databinding.ItemSupportFormFieldSwitchBinding

class SwitchFormField(context: Context) : BaseFormField(context) {

    init {
        // Attaches the layout's children to this view so the binding created in createBinding can
        // find them by id.
        View.inflate(context, LayoutIds.itemSupportFormFieldSwitch, this)
    }

    // region Views

    override fun getTitleView(): TextView = (binding as ItemSupportFormFieldSwitchBinding).supportFormFieldTitle
    override fun getDescriptionView(): TextView? = (binding as ItemSupportFormFieldSwitchBinding).supportFormFieldDescription

    override fun createBinding(): ItemSupportFormFieldSwitchBinding {
        return ItemSupportFormFieldSwitchBinding.bind(this)
    }

    // endregion

    // region Data

    override val input: Boolean
        get() = (binding as ItemSupportFormFieldSwitchBinding).supportFormFieldSwitch.isChecked

    /**
     * The cast means a null or non-Boolean value throws instead of changing the switch.
     */
    override fun setInput(input: Any?) {
        (binding as ItemSupportFormFieldSwitchBinding).supportFormFieldSwitch.isChecked = input as Boolean
    }

    override fun observeChanges(): Observable<Boolean> {

        // Only toggles after subscription are emitted, because the state at subscription is
        // skipped.
        return (binding as ItemSupportFormFieldSwitchBinding).supportFormFieldSwitch
            .checkedChanges()
            .skipInitialValue()

    }

    // endregion

}

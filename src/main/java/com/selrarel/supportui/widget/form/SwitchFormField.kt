package com.selrarel.supportui.widget.form

import android.content.Context
import android.view.View
import android.widget.TextView
import app.resources2.LayoutIds
import app.rx.click.ClickObservable
import app.rx.view.checkedChanges
import com.selrarel.supportui.databinding.ItemSupportFormFieldSwitchBinding

class SwitchFormField(context: Context) : BaseFormField<Boolean>(context) {

    init {
        // Inflates with this view as root, so createBinding can bind directly to this.
        View.inflate(context, LayoutIds.itemSupportFormFieldSwitch, this)
    }

    // region Views

    override val titleView: TextView get() = (binding as ItemSupportFormFieldSwitchBinding).supportFormFieldTitle
    override val descriptionView: TextView? get() = (binding as ItemSupportFormFieldSwitchBinding).supportFormFieldDescription

    override fun createBinding(): ItemSupportFormFieldSwitchBinding {
        return ItemSupportFormFieldSwitchBinding.bind(this)
    }

    // endregion

    // region Data

    override fun getInput(): Boolean {
        return (binding as ItemSupportFormFieldSwitchBinding).supportFormFieldSwitch.isChecked
    }

    override fun setInput(input: Boolean) {
        (binding as ItemSupportFormFieldSwitchBinding).supportFormFieldSwitch.isChecked = input
    }

    override fun observeChanges(): ClickObservable<Boolean> {

        // The current checked state is not emitted; only later toggles are, including changes made
        // through setInput.
        return (binding as ItemSupportFormFieldSwitchBinding).supportFormFieldSwitch
            .checkedChanges()
            .skipInitialValue()

    }

    // endregion

}

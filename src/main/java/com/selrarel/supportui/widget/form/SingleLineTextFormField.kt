/*
 * A form field view that inflates a single-line text layout into itself and connects its text box
 * to the BaseFormField contract. bindTextItem runs the base binding first and then sets the input
 * type from the item. input reads the current text, and setInput writes a value into the box.
 * observeChanges streams later edits as Strings. Each accessor casts binding to this layout's
 * binding type.
 */
package com.selrarel.supportui.widget.form

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.TextView
import app.filter.NumberFilterItem
import app.form.Form
import app.provider.SupportProviderApi
import app.resources2.LayoutIds
import io.reactivex.Observable
import com.jakewharton.rxbinding3.widget.textChanges
import com.selrarel.supportui.databinding.ItemSupportFormFieldSingleLineTextBinding

class SingleLineTextFormField(context: Context) : BaseFormField(context) {

    init {
        // Attaches the layout's children to this view, so
        // ItemSupportFormFieldSingleLineTextBinding.bind in createBinding can find them by id.
        View.inflate(context, LayoutIds.itemSupportFormFieldSingleLineText, this)
    }

    // region Views

    override fun getTitleView(): TextView = (binding as ItemSupportFormFieldSingleLineTextBinding).supportFormFieldTitle
    override fun getDescriptionView(): TextView? = (binding as ItemSupportFormFieldSingleLineTextBinding).supportFormFieldDescription

    override fun createBinding(): ItemSupportFormFieldSingleLineTextBinding {
        return ItemSupportFormFieldSingleLineTextBinding.bind(this)
    }

    // endregion

    // region Data

    fun bindTextItem(provider: SupportProviderApi, form: Form, item: NumberFilterItem) {
        // The base binding runs first; then the input type becomes the item's flags OR'ed with
        // TYPE_CLASS_TEXT, so the text class bit is always present.
        super.bindItem(provider, form, item)

        (binding as ItemSupportFormFieldSingleLineTextBinding).supportFormFieldInput.inputType = item.inputType or InputType.TYPE_CLASS_TEXT
    }

    override val input: String
        get() = (binding as ItemSupportFormFieldSingleLineTextBinding).supportFormFieldInput.text.toString()

    /**
     * The cast means a null or non-String value throws here instead of being shown.
     */
    override fun setInput(value: Any?) {
        (binding as ItemSupportFormFieldSingleLineTextBinding).supportFormFieldInput.setText(value as String)
    }

    override fun observeChanges(): Observable<String> {
        // skipInitialValue drops the text present at subscription, so only later edits are
        // emitted, each turned into a String.
        return (binding as ItemSupportFormFieldSingleLineTextBinding).supportFormFieldInput.textChanges().skipInitialValue().map { it.toString() }
    }

    // endregion

}

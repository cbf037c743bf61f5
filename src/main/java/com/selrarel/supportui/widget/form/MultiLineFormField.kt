/*
 * Multi-line text form field whose input reads and writes the bound text view directly, so no
 * separate state is kept. bindTextField runs the base binding, which writes item.value into the
 * view, then sets the keyboard input type from the item. observeChanges streams the view's text as
 * strings.
 */
package com.selrarel.supportui.widget.form

import android.content.Context
import android.text.InputType
import android.widget.TextView
import com.selrarel.supportui.databinding.ItemSupportFormFieldMultiLineTextBinding
import app.filter.TextFilterItem
import app.form.Form
import app.provider.SupportProviderApi
import io.reactivex.Observable
import app.resources2.LayoutIds
import com.jakewharton.rxbinding3.widget.textChanges

class MultiLineFormField(context: Context) : BaseFormField(context) {

  init {
    // Inflated before the lazy binding is first read, which needs these views.
    inflate(context, LayoutIds.itemSupportFormFieldMultiLineText, this)
  }

  override fun getTitleView(): TextView {
    return (binding as ItemSupportFormFieldMultiLineTextBinding).supportFormFieldTitle
  }

  override fun getDescriptionView(): TextView {
    return (binding as ItemSupportFormFieldMultiLineTextBinding).supportFormFieldDescription
  }

  override fun createBinding(): ItemSupportFormFieldMultiLineTextBinding {
    return ItemSupportFormFieldMultiLineTextBinding.bind(this)
  }

  /**
   * Reads the live view text on every access, so createFieldValue and isValidInput see the latest
   * edit.
   */
  override var input: String
    get() = (binding as ItemSupportFormFieldMultiLineTextBinding).supportFormFieldInput.text.toString()
    set(value) {
      (binding as ItemSupportFormFieldMultiLineTextBinding).supportFormFieldInput.setText(value)
    }

  override fun setInput(value: Any?) {
    // item.value must be a String here; any other value fails the cast.
    input = value as String
  }

  override fun observeChanges(): Observable<*> {
    // RxBinding emits the current text on subscription and then each edit.
    return (binding as ItemSupportFormFieldMultiLineTextBinding).supportFormFieldInput.textChanges()
      .map {
        it.toString()
      }
  }

  fun bindTextField(provider: SupportProviderApi, form: Form, item: TextFilterItem) {
    super.bindItem(provider, form, item)

    (binding as ItemSupportFormFieldMultiLineTextBinding).supportFormFieldInput.inputType = InputType.TYPE_CLASS_TEXT or item.inputType
  }

}

/*
 * Form field that lets the user pick one sub-filter from a single-choice list dialog and reports
 * each pick. bindMultiChoice binds the title and description through the base class, then opens
 * the dialog on every click of the input. A chosen entry becomes input and is shown as the input
 * text. It is also pushed to selectionSubject, which observeChanges exposes.
 */
package com.selrarel.supportui.widget.form

import android.content.Context
import android.widget.TextView
import com.selrarel.supportui.databinding.ItemSupportFormFieldMultiChoiceBinding
import app.componentholder.GeneratedComponentHolder
import ui.dialog.ListDialogSingle
import app.filter.MultiFilterItem
import app.form.Form
import io.reactivex.subjects.PublishSubject
import app.provider.SupportProviderApi
import io.reactivex.Observable
import app.resources2.LayoutIds
import io.reactivex.rxkotlin.plusAssign
import com.jakewharton.rxbinding3.view.clicks

class MultiChoiceFormField(context: Context) : BaseFormField(context) {

  init {
    // The layout must be inflated before binding is first read, since the lazy binding looks up
    // these views.
    inflate(context, LayoutIds.itemSupportFormFieldMultiChoice, this)
  }

  override fun getTitleView(): TextView {
    return (binding as ItemSupportFormFieldMultiChoiceBinding).supportFormFieldTitle
  }

  override fun getDescriptionView(): TextView {
    return (binding as ItemSupportFormFieldMultiChoiceBinding).supportFormFieldDescription
  }

  override fun createBinding(): ItemSupportFormFieldMultiChoiceBinding {
    return ItemSupportFormFieldMultiChoiceBinding.bind(this)
  }

  fun bindMultiChoice(provider: SupportProviderApi, form: Form, item: MultiFilterItem) {
    // The base sets item and calls setInput(item.value), so item.value must be a
    // GeneratedComponentHolder or the cast there throws.
    super.bindItem(provider, form, item)

    with(binding as ItemSupportFormFieldMultiChoiceBinding) {
      disposables += supportFormFieldInput.clicks()
        .subscribe {
          // Each click opens a new dialog, and its subscription is added to disposables.
          disposables += ListDialogSingle.create(context)
            .setTitle(item.title)
            .setItems(item.subFilters)
            .setItemLabel { (it as GeneratedComponentHolder).title }
            .toObservable()
            .subscribe {
              input = it as GeneratedComponentHolder
              updateInputText()

              // Only dialog picks are emitted; setInput from bindItem or reloadInput does not
              // notify observers.
              selectionSubject.onNext(it)
            }
        }
    }

    // Shows the value that bindItem set.
    updateInputText()
  }

  private val selectionSubject = PublishSubject.create<GeneratedComponentHolder>()

  override lateinit var input: GeneratedComponentHolder

  override fun setInput(value: Any?) {
    input = value as GeneratedComponentHolder
  }

  override fun observeChanges(): Observable<*> {
    return selectionSubject
  }

  private fun updateInputText() {
    // Skips the update while no value has been set yet.
    if (::input.isInitialized) {
      (binding as ItemSupportFormFieldMultiChoiceBinding).supportFormFieldInput.text = input.title
    }
  }
}

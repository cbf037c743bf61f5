package com.selrarel.supportui.widget.form

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.core.DisposableHolder
import io.reactivex.disposables.CompositeDisposable
import app.filter.FilterItem
import app.form.Form
import app.provider.SupportProviderApi
import io.reactivex.Observable
import validation.FormValidationResult

/**
 * Common base for the form fields
 */
abstract class BaseFormField(context: Context) : ConstraintLayout(context), DisposableHolder {

  /**
   * Created from [createBinding] on first access
   */
  val binding: ViewBinding by lazy { createBinding() }

  /**
   * Runs lazily on first access to binding, after the subclass init has inflated its layout.
   */
  protected abstract fun createBinding(): ViewBinding

  protected open fun getTitleView(): TextView? = null
  protected open fun getDescriptionView(): TextView? = null

  override val disposables = CompositeDisposable()

  /**
   * When the binding occurs, this field is set
   */
  protected lateinit var item: FilterItem

  abstract fun observeChanges(): Observable<*>
  /**
   * Must run before reloadInput, createFieldValue or isValidInput, which all read the lateinit
   * item.
   */
  open fun bindItem(provider: SupportProviderApi, form: Form, item: FilterItem) {
    this.item = item

    val oLabel = getTitleView()
    val oDescription = getDescriptionView()

    oLabel?.text = item.title

    oDescription?.let { view ->
      val text = item.description
      // Null or blank descriptions hide the view. When the description is null, the previous text
      // is left in place.
      view.isVisible = !text.isNullOrBlank()
      text?.let {
        view.text = it
      }
    }

    // Seeds the field's input from the item's stored value.
    setInput(item.value)
  }

  open fun reloadInput() {
    setInput(item.value)
  }

  abstract val input: Any?
  abstract fun setInput(value: Any?)

  /**
   * Returns a validation result based on the filter item, and the current input
   *
   * Override this if the field needs to return values differently
   */
  open fun createFieldValue(): FormValidationResult {
    return FormValidationResult(item, input)
  }

  /**
   * Override this in order to validate any user-input verification
   */
  open fun isValidInput(): Boolean = item.isValid(input)
}

/*
 * Builds a support form screen with one input view per form field, stacked in a vertical container
 * and followed by a submit button that is enabled only while every field reports valid input. A
 * submit click collects each field's value in the form's field order into a FormSubmission. It
 * sends a keyboard-hide event and then a FormSubmitEvent to the provider's event observer. When a
 * FormCompletionEvent for this same form arrives from the provider's event source, the fields
 * reload their input and the completion header and text replace the scrolling form.
 */
package support.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.actionview.HideKeyboardEvent
import app.events.FormCompletionEvent
import app.events.FormSubmitEvent
import app.filter.ExtendedFilterItem
import app.filter.FilterItem
import app.filter.MultiFilterItem
import app.filter.NumberFilterItem
import app.filter.CheckboxFilterItem
import app.filter.TextFilterItem
import app.form.Form
import app.form.FormSubmission
import app.resources2.DimenIds
import app.resources2.LayoutIds
import app.rx.plusAssign
import com.jakewharton.rxbinding3.view.clicks
import com.selrarel.supportui.databinding.FragmentSupportFormBinding
import com.selrarel.supportui.error.SupportException
import com.selrarel.supportui.widget.form.BaseFormField
import com.selrarel.supportui.widget.form.ImageAttachmentField
import com.selrarel.supportui.widget.form.MultiChoiceFormField
import com.selrarel.supportui.widget.form.MultiLineFormField
import com.selrarel.supportui.widget.form.SingleLineTextFormField
import com.selrarel.supportui.widget.form.SwitchFormField
import io.reactivex.Observable
import ui.extensions.getDimensionPixelSize2
import ui.extensions.setVisibility
import app.extensions.updateConstraints

internal class FormFragment : BaseSupportFragment<FragmentSupportFormBinding, Form>() {
    override fun inflateBinding(inflater: LayoutInflater) = FragmentSupportFormBinding.inflate(inflater)

    /**
     * Filled in onViewCreated with one entry per element of item.fields; validity checks,
     * submission and reset all look views up by those same field objects.
     */
    private val fieldViews = hashMapOf<FilterItem, BaseFormField>()

    private lateinit var submitButton: Button

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = view.context

        // The container is passed only to get layout params (attachToRoot false). The button is
        // assigned here, before any field change subscription exists, so updateSubmitEnabled can
        // reach it, but it is added to the container only after all fields so it sits last.
        LayoutInflater.from(context)
            .inflate(LayoutIds.supportFormSubmitButton, binding.supportFormFieldContainer, false)
            .let { it as Button }
            .also { submitButton = it }
            .apply { text = item.configuration.submitTitle }

        binding.supportFormCompletionHeader.text = item.configuration.completionHeader
        binding.supportFormCompletionText.text = item.configuration.completionText

        // The form starts visible, with the completion header and text hidden.
        setCompletionVisible(false)

        val margin = context.getDimensionPixelSize2(DimenIds.supportFormFieldMargin)

        item.fields.forEach { field ->
            val view = createFieldView(context, field)

            binding.supportFormFieldContainer.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = margin
            })
            // The field view goes into disposables next to its change subscription, so both are
            // released with the fragment's other subscriptions.
            disposables += view
            // Any change in any field re-checks the whole form, not just that field.
            disposables += view.observeChanges().subscribe { updateSubmitEnabled() }
            fieldViews[field] = view
        }

        binding.supportFormFieldContainer.addView(submitButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = margin
        })

        // Clicks are checked again here, so a click while any field is invalid produces no event.
        submitButton.clicks()
            .filter { areAllFieldsValid() }
            .flatMap {
                // Iterating item.fields rather than the map keeps the value array in the form's
                // field order; toList emits one list per click, and a field without a view throws
                // IllegalStateException inside the stream.
                Observable.fromIterable(item.fields.asList())
                    .map { fieldViews[it]?.createFieldValue() ?: throw IllegalStateException() }
                    .toList()
                    .toObservable()
            }
            .map { FormSubmission(item, it.toTypedArray()) }
            .map { FormSubmitEvent(it) }
            .doOnSubscribe { disposables.add(it) }
            .doOnNext {
                // The keyboard-hide event is emitted before the FormSubmitEvent reaches the same
                // observer.
                provider.eventObserver.onNext(HideKeyboardEvent())
            }
            .subscribe(provider.eventObserver)

        provider.eventSource
            .ofType(FormCompletionEvent::class.java)
            .filter { it.submission.form == item }
            .subscribe {
                resetFieldViews()
                setCompletionVisible(true)
            }
            .let { disposables.plusAssign(it) }

        // Sets the initial enabled state once every field view and the button exist.
        updateSubmitEnabled()
    }

    private fun resetFieldViews() {
        fieldViews.values.forEach {
            it.reloadInput()
        }
    }

    /**
     * Unknown FilterItem types throw SupportException, which aborts building the whole form in
     * onViewCreated.
     */
    private fun createFieldView(context: Context, field: FilterItem): BaseFormField {
        return when (field) {
            is NumberFilterItem -> SingleLineTextFormField(context).apply { bindTextItem(provider, item, field) }
            is TextFilterItem -> MultiLineFormField(context).apply { bindTextField(provider, item, field) }
            is MultiFilterItem -> MultiChoiceFormField(context).apply { bindMultiChoice(provider, item, field) }
            is CheckboxFilterItem -> SwitchFormField(context).apply { bindItem(provider, item, field) }
            is ExtendedFilterItem -> ImageAttachmentField(context).apply { bindItem(provider, item, field) }
            else -> {
                throw SupportException("Unsupported form field: $field")
            }
        }
    }

    /**
     * A field with no view counts as invalid; a form with no fields is always valid.
     */
    private fun areAllFieldsValid(): Boolean {
        return item.fields.all {
            fieldViews[it]?.isValidInput() == true
        }
    }

    /**
     * Casts the root view to ConstraintLayout; true shows the header and text and hides the scroll
     * view, false does the reverse.
     */
    private fun setCompletionVisible(visible: Boolean) {
        (view as ConstraintLayout).updateConstraints {
            setVisibility(binding.supportFormCompletionHeader.id, visible)
            setVisibility(binding.supportFormCompletionText.id, visible)
            setVisibility(binding.supportFormScrollView.id, !visible)
        }
    }

    private fun updateSubmitEnabled() {
        submitButton.isEnabled = areAllFieldsValid()
    }
}

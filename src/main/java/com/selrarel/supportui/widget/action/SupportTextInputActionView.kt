/*
 * Action view with a text field and a send button that turns each non-empty send into a
 * TextInputAction for the provider's event observer. The constructor inflates and binds the
 * layout, adds a watcher that enables send only while text is present, and applies the theme
 * background and minimum height. onAttach subscribes the click streams and keeps their
 * subscriptions in disposables. For ShowTextInputEvent requests it also sets the hint and shows an
 * image-attachment button when a config is given.
 */
package com.selrarel.supportui.widget.action

import app.actionview.ShowActionViewEvent
import app.actionview.ShowTextInputEvent
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrarel.supportui.databinding.ActionViewTextInputBinding
import views.ActionView
import io.reactivex.disposables.CompositeDisposable
import app.event.asPresentEvent
import ui.extensions.getDimensionPixelSize2
import ui.extensions.getThemeColorFromAttr
import app.base2.ImageInputRequest
import app.base2.TextInputAction
import app.provider.SupportProviderApi
import app.resources2.DimenIds
import app.resources2.LayoutIds
import app.resources2.StyleIds
import io.reactivex.rxkotlin.plusAssign
import com.jakewharton.rxbinding3.view.clicks

class SupportTextInputActionView(
  context: Context
) : ConstraintLayout(context), ActionView {

  override val disposables = CompositeDisposable()

  private val binding: ActionViewTextInputBinding

  init {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    View.inflate(context, LayoutIds.actionViewTextInput, this)
    // Binding has to follow the inflate, because bind looks up the child views just added to this
    // layout.
    binding = ActionViewTextInputBinding.bind(this)

    with(binding) {
      textInputEditText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          this@SupportTextInputActionView.onTextChanged()
        }

        override fun afterTextChanged(s: Editable?) {
        }
      })
    }

    setBackgroundColor(context.getThemeColorFromAttr(StyleIds.actionViewBackgroundColor))

    minimumHeight = context.getDimensionPixelSize2(DimenIds.actionViewMinHeight)

    // Sets the first enabled state, because the watcher only fires on later edits.
    onTextChanged()
  }

  private fun onTextChanged() {
    // Null or empty text disables send: "" gives disabled, while "a" or a single space gives
    // enabled.
    binding.textInputButtonSend.isEnabled = !binding.textInputEditText.text.isNullOrEmpty()
  }

  override fun onAttach(provider: SupportProviderApi, request: ShowActionViewEvent) {
    with(binding) {
      textInputButtonSend.clicks()
        .map {
          textInputEditText.text.toString()
        }
        .filter {
          // Drops clicks on an empty field, so no empty action is emitted.
          it.isNotEmpty()
        }
        .map<TextInputAction> {
          TextInputAction(request.code, it)
        }
        .doOnNext {
          // This runs before the observer gets the action. The text was already captured by the
          // earlier map, so clearing it loses nothing, and the watcher then disables send.
          textInputEditText.setText("")
        }
        .doOnSubscribe {
          // subscribe(Observer) returns nothing, so the Disposable is captured here to be disposed
          // with the view's other subscriptions.
          disposables += it
        }
        .subscribe(provider.eventObserver)

      if (request is ShowTextInputEvent) {

        textInputEditText.hint = request.textInputHint

        // The attachment button is visible only when the request carries a config.
        textInputButtonImageAttachment.visibility = if (request.config != null) View.VISIBLE else View.GONE
        request.config?.let { config ->
          disposables += textInputButtonImageAttachment.clicks()
            .subscribe {
              // Reuses the request code so the image request matches this input.
              provider.eventObserver.onNext(ImageInputRequest(request.code, config).asPresentEvent())
            }
        }
      }
    }
  }
}

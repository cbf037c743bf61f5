/*
 * Wraps an AlertDialog.Builder so a dialog can be set up through chained calls and then shown as
 * an RxJava Single that reports how the user left it. The setup methods only record the title,
 * text and button handlers on the builder. Nothing appears until toSingle is subscribed: subscribe
 * then stores the emitter, attaches cancel and dismiss listeners and shows the dialog. Button,
 * cancel and dismiss callbacks emit only while the emitter is not disposed, so the first one to
 * fire decides the result. showError fills the whole dialog from an ErrorInfo.
 */
package ui.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.base.ErrorInfo
import app.provider.SupportProviderApi
import io.reactivex.Single
import io.reactivex.SingleEmitter

class AlertDialogSingle(context: Context) {
    sealed class DialogResult

    object ConfirmedResult : DialogResult()
    object RetriedResult : DialogResult()
    object CancelledResult : DialogResult()

    private val builder = AlertDialog.Builder(context)

    /**
     * Set only in subscribe. Button handlers read it when clicked, which can only happen after
     * that subscription has shown the dialog.
     */
    private lateinit var emitter: SingleEmitter<DialogResult>

    fun setTitle(title: String): AlertDialogSingle {
        builder.setTitle(title)
        return this
    }

    fun setMessage(message: String): AlertDialogSingle {
        builder.setMessage(message)
        return this
    }

    fun positiveButton(text: String): AlertDialogSingle {
        builder.setPositiveButton(text) { dialog, _ ->
            confirm(dialog, emitter)
        }
        return this
    }

    /**
     * Uses the same positive slot as positiveButton, so whichever of the two is called last sets
     * that button.
     */
    fun retryButton(text: String, onRetry: () -> Unit): AlertDialogSingle {
        builder.setPositiveButton(text) { dialog, _ ->
            retry(dialog, emitter, onRetry)
        }
        return this
    }

    fun negativeButton(text: String): AlertDialogSingle {
        // Cancelling rather than dismissing fires the cancel listener, so this button yields
        // CancelledResult.
        builder.setNegativeButton(text) { dialog, _ -> cancel(dialog) }
        return this
    }

    fun showError(error: ErrorInfo, provider: SupportProviderApi): AlertDialogSingle {
        val text = error.exception.displayMessage ?: error.details.defaultErrorMessage
        val details = if (error.details.isEnabled) {
            "\nDEBUG INFO:\nclass: ${error.exception.javaClass}\ncause: ${error.exception.cause}\nmessage:${error.exception.message}"
        } else {
            ""
        }
        setTitle(error.details.title)
        setMessage("$text $details")

        // With a mainScreen, the dialog offers retry, which pushes that screen to
        // provider.eventObserver, plus cancel. Without one, it offers only the OK button.
        val mainScreen = error.mainScreen
        if (mainScreen != null) {
            retryButton(error.details.retryText) {
                provider.eventObserver.onNext(mainScreen)
            }
            negativeButton(error.details.cancelText)
        } else {
            positiveButton(error.details.okText)
        }
        return this
    }

    fun toSingle(): Single<DialogResult> = Single.create { value ->
        subscribe(value)
    }

    private fun confirm(dialog: DialogInterface, emitter: SingleEmitter<DialogResult>) {
        if (!emitter.isDisposed) {
            emitter.onSuccess(ConfirmedResult)
        }
    }

    private fun retry(dialog: DialogInterface, emitter: SingleEmitter<DialogResult>, onRetry: () -> Unit) {
        // onRetry runs before the disposal check, so its side effect happens even if the
        // subscriber has already gone.
        onRetry()
        if (!emitter.isDisposed) {
            emitter.onSuccess(RetriedResult)
        }
    }

    private fun cancel(dialog: DialogInterface) {
        dialog.cancel()
    }

    private fun subscribe(emitter: SingleEmitter<DialogResult>) {
        this.emitter = emitter
        builder.setOnCancelListener { dialog ->
            handleCancel(dialog, emitter)
        }
            .setOnDismissListener { dialog ->
                handleDismiss(dialog, emitter)
            }
            .create()
            .show()
    }

    private fun handleCancel(dialog: DialogInterface, emitter: SingleEmitter<DialogResult>) {
        if (!emitter.isDisposed) {
            emitter.onSuccess(CancelledResult)
        }
    }

    private fun handleDismiss(dialog: DialogInterface, emitter: SingleEmitter<DialogResult>) {
        if (!emitter.isDisposed) {
            emitter.onSuccess(CancelledResult)
        }
    }

    companion object {
        fun create(context: Context) = AlertDialogSingle(context)
    }
}

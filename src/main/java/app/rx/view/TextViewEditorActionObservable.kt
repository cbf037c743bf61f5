/*
 * Streams editor actions from a TextView when the handled predicate returns true, with one
 * OnEditorActionListener installed per subscription on the main thread. The listener's return
 * value tells the TextView whether the action was consumed, so unhandled actions and actions after
 * dispose fall through to the view's default handling.
 */
package app.rx.view

import android.view.KeyEvent
import android.widget.TextView
import com.jakewharton.rxbinding3.internal.checkMainThread
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class TextViewEditorActionObservable(
        private val view: TextView, private val handled: (TextViewEditorActionEvent) -> Boolean
) : Observable<TextViewEditorActionEvent>() {
    override fun subscribeActual(observer: Observer<in TextViewEditorActionEvent>) {
        if (!checkMainThread(observer)) return

        val disposable = EditorActionDisposable(view, observer, handled)
        observer.onSubscribe(disposable)
        view.setOnEditorActionListener(disposable)
    }

    private class EditorActionDisposable(
            private val view: TextView,
            private val observer: Observer<in TextViewEditorActionEvent>,
            private val handled: (TextViewEditorActionEvent) -> Boolean
    ) : MainThreadDisposable(), TextView.OnEditorActionListener {
        override fun onDispose() {
            view.setOnEditorActionListener(null)
        }

        override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
            val actionEvent = TextViewEditorActionEvent(view, actionId, event)
            try {
                // isDisposed is checked first, so handled is never called after disposal. For
                // example, an IME done action for which handled returns true is emitted and
                // reported as consumed.
                return if (!isDisposed && handled(actionEvent)) {
                    observer.onNext(actionEvent)
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                observer.onError(e)
                dispose()
                return false
            }
        }
    }
}

/*
 * Streams a TextView's text. The subscriber first receives the current text through initialValue,
 * then the sequence passed to onTextChanged for each edit. Each subscription adds its own
 * TextWatcher, so several subscribers can coexist, and disposing removes only that watcher.
 */
package app.rx.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.jakewharton.rxbinding3.InitialValueObservable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class TextChangesObservable(private val view: TextView) : InitialValueObservable<CharSequence>() {
    override fun subscribeListener(observer: Observer<in CharSequence>) {
        val disposable = TextChangeDisposable(view, observer)
        observer.onSubscribe(disposable)
        view.addTextChangedListener(disposable)
    }

    override val initialValue: CharSequence
        get() = view.text

    private class TextChangeDisposable(private val view: TextView, private val observer: Observer<in CharSequence>) :
            MainThreadDisposable(), TextWatcher {
        override fun onDispose() {
            view.removeTextChangedListener(this)
        }

        override fun afterTextChanged(s: Editable) {
            // Ignore
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Ignore
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Edits that arrive after dispose, but before the watcher is removed on the main
            // thread, are dropped here.
            if (!isDisposed) {
                // We're passing anything along.
                observer.onNext(s)
            }
        }
    }
}

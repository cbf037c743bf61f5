/*
 * Turns a CompoundButton's checked state into an Rx stream. The subscriber first gets the current
 * state through initialValue, then each later change from the listener installed on the button.
 * Disposing removes that listener on the main thread.
 */
package app.rx.view

import android.widget.CompoundButton
import com.jakewharton.rxbinding3.InitialValueObservable
import com.jakewharton.rxbinding3.internal.checkMainThread
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class CheckedChangeObservable(private val view: CompoundButton) : InitialValueObservable<Boolean>() {
    override fun subscribeListener(observer: Observer<in Boolean>) {
        // Off the main thread, checkMainThread reports an error to the observer and returns false,
        // so no listener is attached.
        if (!checkMainThread(observer)) return

        val disposable = CheckedChangeDisposable(view, observer)
        observer.onSubscribe(disposable)
        view.setOnCheckedChangeListener(disposable)
    }

    override val initialValue: Boolean
        get() = view.isChecked

    private class CheckedChangeDisposable(private val view: CompoundButton, private val observer: Observer<in Boolean>) :
            MainThreadDisposable(), CompoundButton.OnCheckedChangeListener {
        override fun onDispose() {
            view.setOnCheckedChangeListener(null)
        }

        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
            if (!isDisposed) {
                // Pass anything along.
                observer.onNext(isChecked)
            }
        }
    }
}

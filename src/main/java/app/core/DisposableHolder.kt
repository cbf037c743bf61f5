package app.core

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Owns a set of subscriptions; disposing the owner disposes them.
 */
interface DisposableHolder : Disposable {
    val disposables: CompositeDisposable

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean = disposables.isDisposed
}

package app.rx2

import io.reactivex.Observable
import io.reactivex.Observer

abstract class DeferredObservable : Observable<Any>()
{
    /**
     * Returns an Observable that does not deliver the initial value.
     */
    fun asObservable(): Observable<Any> = ObservableDelegate()

    // Hands the observer to emit, then delivers the initial value
    override fun subscribeActual(observer: Observer<in Any>) {
        emit(observer)
        observer.onNext(produceValue())
    }

    /**
     * Called on every subscription through this class, never for asObservable subscribers.
     */
    protected abstract fun produceValue(): Any

    protected abstract fun emit(emitter: Observer<in Any>)

    /**
     * Forwards to emit only, so the initial value is skipped.
     */
    private inner class ObservableDelegate : Observable<Any>()
    {
        override fun subscribeActual(observer: Observer<in Any>) {
            this@DeferredObservable.emit(observer)
        }
    }
}

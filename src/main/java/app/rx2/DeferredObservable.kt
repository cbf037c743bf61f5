package app.rx2

import B6.Observable
import B6.Observer

abstract class DeferredObservable : Observable()
{
    /**
     * Returns an Observable that does not deliver the initial value.
     */
    fun asObservable(): Observable = ObservableDelegate()

    // Hands the observer to emit, then delivers the initial value
    override fun s0(observer: Observer) {
        emit(observer)
        observer.i(produceValue())
    }

    /**
     * Called on every subscription through this class, never for asObservable subscribers.
     */
    protected abstract fun produceValue(): Any

    protected abstract fun emit(emitter: Observer)

    /**
     * Forwards to emit only, so the initial value is skipped.
     */
    private inner class ObservableDelegate : Observable()
    {
        override fun s0(observer: Observer) {
            this@DeferredObservable.emit(observer)
        }
    }
}

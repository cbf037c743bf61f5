/*
 * Caches the result of a reactive fetch in a BehaviorSubject of DataState values that callers
 * read, observe or wait on. Subclasses supply createSource. refresh, get and poll all run it
 * through fetchAndCache, which emits a loading state, then a success, empty or error state, and
 * restarts an expiry timer that may later reset the state to empty. Every fetch, timer and polling
 * subscription is tracked in one CompositeDisposable, so clear cancels them all and dispose also
 * completes the subject. After dispose, refresh and poll throw IllegalStateException.
 */
package dk.zalroza.rema1000.data.repository.reactive

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

abstract class CachedRepository constructor(
    val repositoryId: String
) : Repository {
    /**
     * Seeded with an empty state so data has a value from construction, and new subscribers get
     * the latest state replayed.
     */
    private val stateSubject = BehaviorSubject.createDefault<Repository.DataState<*>>(Repository.DataState.empty<Any>(repositoryId))
    /**
     * Holds fetch, expiry-timer and polling subscriptions. clear empties it and leaves it usable,
     * while dispose closes it for good.
     */
    private val disposables = CompositeDisposable()
    private var clearTimerDisposable : Disposable? = null
    /**
     * Handle of the fetch started by refresh. While it is non-null, get waits on the subject
     * instead of starting a second fetch.
     */
    private var refreshDisposable : Disposable? = null

    /**
     * Delay in milliseconds after each successful fetch before the cached data is cleared.
     * Values <= 0 disable expiry.
     */
    var expiryDelay : Long = 0

    protected abstract fun createSource() : Maybe<out Result<*>>

    private object StatePredicate : io.reactivex.functions.Predicate<Repository.DataState<*>> {
        // A wait ends only on a complete or error state, so loading states are skipped.
        override fun test(t: Repository.DataState<*>): Boolean = t.isComplete || t.hasError

    }

    private object StateToObservableMapper : io.reactivex.functions.Function<Repository.DataState<*>, ObservableSource<Repository.DataState<*>>> {
        override fun apply(t: Repository.DataState<*>): ObservableSource<Repository.DataState<*>>  {
            return when {
                t.hasError -> Observable.error(t.error)
                else -> Observable.just(t)
            }
        }
    }

    /**
     * Because the subject replays its latest state, this completes at once if a complete or error
     * state is already current. An error state fails the Single with its throwable.
     */
    private fun firstValueOrError() : Single<Repository.DataState<*>> {
        return stateSubject.filter(StatePredicate)
            .flatMap(StateToObservableMapper)
            .firstOrError()
    }

    private fun fetchAndCache() : Single<Repository.DataState<*>> {
        var subscription: Disposable? = null
        // An empty Maybe becomes the empty state and a failure becomes an error state. This Single
        // therefore never fails, and callers see errors only through the subject.
        return createSource().map<Repository.DataState<*>> {
                Repository.DataState.success(
                    id = repositoryId,
                    value = it.value,
                    source = it.source,
                    timestamp = it.timestamp
                )
            }.switchIfEmpty(Single.fromCallable<Repository.DataState<*>> {
                // No data found return empty
                emptyState()
            }).onErrorReturn {
                errorState(it)
            }
            .doOnSubscribe {
                // Kept so that doFinally removes exactly this subscription from the composite.
                subscription = it
                disposables.add(it)
            }
            .doOnSubscribe {
                // Signal loading while keeping the previous value
                stateSubject.onNext(Repository.DataState.loading(repositoryId, stateSubject.value?.value))
            }
            .doOnSuccess {
                // Runs for success, empty and error states alike, so every finished fetch restarts
                // the expiry timer.
                stateSubject.onNext(it)
                scheduleExpiry(expiryDelay)
            }
            .doOnDispose {
                // If the fetch is cancelled while still loading, the loading state is replaced by
                // an empty one rather than left pending.
                if (data.state == Repository.State.LOADING) {
                    emitCurrentValue()
                }
            }
            .doFinally { subscription?.let { disposables.delete(it) } }
    }

    /**
     * Cancels any pending expiry first, so only the latest timer fires. For example, with a delay
     * of 60000 a state stored at t=0 is reset to empty at t=60s, unless a newer fetch restarts the
     * timer.
     */
    fun scheduleExpiry(delay:Long) {
        clearTimerDisposable?.dispose()
        clearTimerDisposable = null
        if(delay > 0) {
            var subscription: Disposable? = null
            clearTimerDisposable = Completable.timer(delay, TimeUnit.MILLISECONDS)
                .andThen(Completable.fromAction { if(data.state != Repository.State.EMPTY) emitCurrentValue() })
                .doOnSubscribe {
                    subscription = it
                    disposables.add(it)
                }
                .doFinally { subscription?.let { disposables.delete(it) } }
                .subscribe()
        }
    }

    private fun errorState(err:Throwable) : Repository.DataState<*> = Repository.DataState.error<Any>(repositoryId, err)

    private fun emptyState() : Repository.DataState<*> = Repository.DataState.empty<Any>(repositoryId)

    private fun clearRefreshDisposable() {
        refreshDisposable = null
    }

    /**
     * Emit current value again
     * But only if NOT disposed
     */
    override fun republish() {
        if(!isDisposed())stateSubject.onNext(data)
    }

    final override val data: Repository.DataState<*>
        get() = stateSubject.value!!

    override fun observe(): Observable<Repository.DataState<*>> {
        return stateSubject
    }

    private fun emitCurrentValue() {
        // Emits an empty state for this id, not the current value, and does nothing after dispose.
        if(!isDisposed())stateSubject.onNext(Repository.DataState.empty<Any>(repositoryId))
    }

    private fun clearDisposablesAndRefresh() {
        // Cancelling a running fetch already emits empty through its doOnDispose, and the check
        // below then skips a second empty emission.
        disposables.clear()
        // Only emit the empty state if the repository was not already empty
        if(data.state != Repository.State.EMPTY) {
            emitCurrentValue()
        }
    }

    override fun clear(): Completable {
        // Deferred: nothing is cleared until the returned Completable is subscribed.
        return Completable.fromAction(::clearDisposablesAndRefresh)
    }

    override fun isDisposed(): Boolean = disposables.isDisposed

    override fun dispose() {
        disposables.dispose()
        stateSubject.onComplete()
    }

    override fun get(): Single<Repository.DataState<*>> {
        // Waits when data is already complete or a refresh is in flight, which avoids a duplicate
        // fetch. Otherwise it starts a fetch.
        return if(data.isComplete || refreshDisposable != null) {
            firstValueOrError()
        }else{
            refresh()
        }
    }

    override fun set(value: Any) {
        // Does not cancel a running fetch or start the expiry timer. A fetch that finishes later
        // overwrites this value.
        stateSubject.onNext(Repository.DataState.success(
            id = repositoryId,
            value = value,
            source = Repository.Source.UNDEFINED,
            timestamp = System.currentTimeMillis()
        ))
    }

    override fun refresh(): Single<Repository.DataState<*>> {
        check(!isDisposed()) { "Tried to update disposed repository" }
        // Cancelling the previous fetch may emit empty through its doOnDispose before the new
        // loading state appears.
        refreshDisposable?.dispose()
        val disposable = fetchAndCache().doFinally(::clearRefreshDisposable).subscribe()
        // A fetch that finished synchronously is already disposed, so refreshDisposable stays null
        // instead of holding a finished handle.
        if (!disposable.isDisposed) refreshDisposable = disposable
        return firstValueOrError()
    }

    /**
     * Value returned by a source. A null value still produces a success state, and the timestamp
     * defaults to the time the value was created.
     */
    data class Result<T> constructor(
        val value:T?,
        val source: Repository.Source = Repository.Source.UNDEFINED,
        val timestamp: Long = System.currentTimeMillis()
    )

    override fun poll(period: Long, initialDelay: Long): Observable<Repository.DataState<*>> {
        check(!isDisposed()) { "Tried to update disposed repository" }
        return Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS)
            .flatMapSingle {
                fetchAndCache()
            }.doOnSubscribe {
                // Tracked so that clear or dispose stops the polling.
                disposables.add(it)
            }
    }

}

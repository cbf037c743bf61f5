/*
 * Defines a reactive single-value store and the DataState snapshots it publishes. Each DataState
 * pairs a State with an optional value, an optional error, a Source and a timestamp, and inherits
 * isPresent and get from Value. The companion factories decide which of those combinations get
 * built, and many accessors are aliases of one another.
 */
package dk.zalroza.rema1000.data.repository.reactive

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * A cache of one value that is fetched on demand and observed as a stream of [DataState]s.
 */
interface Repository : Disposable {

    enum class State { EMPTY, LOADING, SUCCESS, FAILED }

    enum class Source { UNDEFINED, LOCAL, REMOTE }

    /** The current state. */
    val data: DataState<*>

    fun observe(): Observable<DataState<*>>

    /** The cached value if complete, else the result of a fetch. */
    fun get(): Single<DataState<*>>

    fun refresh(): Single<DataState<*>>

    fun set(value: Any)

    fun clear(): Completable

    fun poll(period: Long, initialDelay: Long): Observable<DataState<*>>

    fun republish()

    class DataState<T>(
        val id: String,
        val state: State,
        val value: T?,
        val error: Throwable?,
        val source: Source,
        val timestamp: Long
    ) : Value<T>(value) {
        // data, data(), getResult() and value() return the same field; isComplete, isCompleted(),
        // hasResult() and isSuccess() all test SUCCESS; isFailed() and isError() both test FAILED.
        val data: T?
            get() = value

        fun data(): T? = value

        fun state(): State = state

        fun getResult(): T? = value

        /** Holds a fetched value: true only in SUCCESS. */
        val isComplete: Boolean
            get() = state == State.SUCCESS

        fun isCompleted(): Boolean = isComplete

        val hasError: Boolean
            // JvmName makes Java callers see hasError() rather than getHasError(); it checks the
            // error field, not the FAILED state.
            @JvmName("hasError") get() = error != null

        // hasData() and hasValue() test the value rather than the state, so a LOADING state built
        // with a value gives true here while isComplete stays false.
        fun hasData(): Boolean = value != null

        fun hasValue(): Boolean = value != null

        fun value(): T? = value

        fun hasResult(): Boolean = state == State.SUCCESS

        fun isSuccess(): Boolean = state == State.SUCCESS

        fun isLoading(): Boolean = state == State.LOADING

        fun isFailed(): Boolean = state == State.FAILED

        fun isError(): Boolean = state == State.FAILED

        fun isEmpty(): Boolean = state == State.EMPTY

        /** This state as one item when it holds a value, else nothing. */
        fun toObservable(): Observable<DataState<T>> = if (value != null) Observable.just(this) else Observable.empty()

        override fun toString(): String = "DataState($id, $state, value=$value, error=$error, $source, $timestamp)"

        companion object {
            /**
             * empty, loading and error stamp the current time and Source UNDEFINED; only success
             * takes its source and timestamp from the caller.
             */
            @JvmStatic
            fun <T> empty(id: String): DataState<T> =
                DataState(id, State.EMPTY, null, null, Source.UNDEFINED, System.currentTimeMillis())

            /**
             * Keeps whatever value is passed in, so a caller can pass the previous value to keep
             * it visible during a reload.
             */
            @JvmStatic
            fun <T> loading(id: String, value: T?): DataState<T> =
                DataState(id, State.LOADING, value, null, Source.UNDEFINED, System.currentTimeMillis())

            /**
             * A SUCCESS with a null value counts as complete, yet hasData() is false and
             * toObservable() emits nothing.
             */
            @JvmStatic
            fun <T> success(id: String, value: T?, source: Source, timestamp: Long): DataState<T> =
                DataState(id, State.SUCCESS, value, null, source, timestamp)

            @JvmStatic
            fun <T> error(id: String, error: Throwable): DataState<T> =
                DataState(id, State.FAILED, null, error, Source.UNDEFINED, System.currentTimeMillis())
        }
    }

    /** A value that may be absent. */
    open class Value<T>(private val content: T?) {
        fun isPresent(): Boolean = content != null

        /**
         * States made by empty() or error() hold no value, so get() throws on them; check
         * isPresent() or hasData() first.
         */
        fun get(): T = content ?: throw NoSuchElementException("No value present")
    }
}

/*
 * Polls a kill state from KillStateStore on a fixed interval while the app process is in the
 * foreground, and turns each change of state into a callback event. The companion holds one lazily
 * built instance. Its callback and interval setters can be chained, and initialize registers the
 * instance with ProcessLifecycleOwner. ON_START starts polling on the io scheduler and delivers
 * results on the main thread; ON_STOP disposes the subscription and resets the remembered state to
 * Initial. The instance reads SdkState's appData when it is first built, so SdkState must be ready
 * before any companion call.
 */
package app.killswitch

import io.reactivex.Flowable
import app.rx.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.appdata.AppData
import app.config4.SdkState
import app.killswitch.model.KillState
import app.killswitch.store.KillStateStore
import app.log.Schedulers
import logging.Logger
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.concurrent.TimeUnit

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
/**
 * The interval defaults to ten minutes and is read only when a subscription starts, so a change
 * takes effect from the next ON_START.
 */
class KillSwitchManager private constructor(
    private var interval: Pair<Long, TimeUnit> = Pair(10L, TimeUnit.MINUTES)
) : LifecycleObserver {
    companion object {
        private fun current(): KillSwitchManager = instance.value

        private val instance: Lazy<KillSwitchManager> = lazy {
            KillSwitchManager()
        }

        fun callback(callback: Callback): Companion {
            current().callback = callback
            return this
        }

        fun interval(interval: Pair<Long, TimeUnit>): Companion {
            current().interval = interval
            return this
        }

        fun initialize() {
            current().registerLifecycleObserver()
        }
    }

    private var callback: Callback? = null

    private var disposable: Disposable? = null

    private val store: KillStateStore = KillStateStore()

    /**
     * The last state seen in this subscription; each new result is compared with it to choose the
     * callback, and dispose resets it to Initial.
     */
    private var killState: KillState = KillState.Initial

    private val compositeDisposable = CompositeDisposable()

    private val settings: AppData = SdkState.getState().appData

    private fun registerLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private fun subscribeKillState() {
        // The first tick fires at once and then once per interval; ticks the downstream cannot
        // accept yet are dropped rather than buffered.
        disposable = Flowable.interval(0, interval.first, interval.second).onBackpressureDrop()
            .flatMapSingle { store.fetchKillState(settings) }
            .subscribeOn(Schedulers.io)
            .observeOn(Schedulers.mainThread)
            .subscribeBy(
                onError = {
                    SdkState.getState().configuration?.run {
                        // An error ends the stream while disposable stays set, so onAppStarted
                        // does not resubscribe until an ON_STOP clears it.
                        if (loggingEnabled) it.printStackTrace()
                    }
                },
                onNext = { state ->
                    if (SdkState.getState().configuration?.loggingEnabled == true) {
                        Logger.log("Received KillState: $state")
                        if (state is KillState.Killed) {
                            Logger.log("KillMessage: ${state.killMessage}")
                        }
                    }
                    when (state) {
                        is KillState.Killed -> {
                            // Initial or Cleared followed by Killed calls onStart; Killed followed
                            // by another Killed calls onFinish, as when two polls in a row both
                            // return Killed.
                            when (killState) {
                                KillState.Initial,
                                KillState.Cleared -> callback?.onStart(state)
                                is KillState.Killed -> callback?.onFinish(state)
                            }
                            killState = state
                        }
                        KillState.Cleared -> {
                            // Moving from Initial or Killed to Cleared reports onFailure with
                            // Cleared; a repeated Cleared stays silent.
                            when (killState) {
                                KillState.Initial,
                                is KillState.Killed -> callback?.onFailure(KillState.Cleared)
                                KillState.Cleared -> Unit
                            }
                            killState = state
                        }
                        KillState.Initial -> {}
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    private fun dispose() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            disposable = null
            killState = KillState.Initial
        }
        compositeDisposable.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppStarted() {
        disposable ?: run {
            subscribeKillState()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppStopped() {
        disposable?.let {
            dispose()
        }
    }
}

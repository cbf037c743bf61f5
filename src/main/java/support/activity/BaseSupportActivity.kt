/*
 * Hosts a support flow in a fragment activity. onCreate injects dependencies, inflates the layout,
 * builds a fragment navigator over the content container, starts every presenter and subscribes to
 * the provider's event stream on the main thread, sending each event type to its own handler.
 * Action views are built by reflection from show requests, kept per request code and animated in
 * and out of the action container. On a first start the initial items are loaded and a link
 * resolved, with a retry dialog on load errors. Every subscription shares one composite disposable
 * that onDestroy disposes.
 */
package support.activity

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import views.ActionView
import app.event.SupportEvent
import app.event.asPresentEvent
import app.actionview.ActionViewTransformer
import app.actionview.HideActionViewEvent
import app.actionview.HideKeyboardEvent
import app.actionview.ShowActionViewEvent
import app.actionview.ShowKeyboardEvent
import app.config.ArgsBundle
import app.core.AppLogger
import app.delivery.common.EventHandler
import app.delivery.common.ImageInputHandler
import app.provider.SupportLauncher
import app.provider.SupportProviderApi
import app.base.ErrorInfo
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBinding
import com.selrarel.supportui.error.SupportException
import support.fragments.FragmentNavigator
import support.fragments.HostActivity
import ui.dialog.AlertDialogSingle

import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
/**
 * Subclasses supply the binding and the views below, which must belong to that binding's layout
 * because onCreate reads contentContainer's id right after setContentView.
 */
abstract class BaseSupportActivity : FragmentActivity(), HostActivity {

    abstract val transitionRoot: ViewGroup
    abstract val actionContainer: FrameLayout
    abstract val contentContainer: ViewGroup
    abstract val loadingView: View
    abstract val headerView: View

    protected abstract fun inflateBinding(inflater: LayoutInflater): ViewBinding

    /**
     * Must be set before any use; onCreate relies on its inject call to fill this and the lateinit
     * fields below, and reading one unset throws.
     */
    override lateinit var provider: SupportProviderApi

    lateinit var presenters: Set<@JvmSuppressWildcards EventHandler>

    lateinit var fragmentHandler: FragmentNavigator
    lateinit var imageInputHandler: ImageInputHandler

    /**
     * Holds subscriptions, disposable presenters, attached action views and dialogs; after
     * onDestroy disposes it, anything added is disposed at once.
     */
    protected val disposables = CompositeDisposable()
    /**
     * Keyed by request code, so at most one action view exists per code.
     */
    private val actionViews = SparseArray<View>()

    override fun isFragmentShown(fragment: Fragment): Boolean {
        // Guards against calls before onCreate assigns fragmentHandler, which would otherwise
        // throw on the uninitialized property.
        return if (!::fragmentHandler.isInitialized) {
            false
        } else {
            fragmentHandler.topFragment == fragment
        }
    }

    protected open fun handleSupportError(error: SupportException) {
        AppLogger.error(error, "Unhandled support error")
    }

    /**
     * Error callback of every event subscription; SupportException goes to the overridable hook,
     * anything else is only logged.
     */
    protected open fun handleError(error: Throwable) {
        when (error) {
            is SupportException -> handleSupportError(error)
            else -> AppLogger.error(error, "Unhandled error")
        }
    }

    // Each error shows a dialog; retrying re-subscribes the upstream, otherwise the error is passed on.
    private fun <T> applyErrorHandling(activity: BaseSupportActivity, upstream: Single<T>): SingleSource<T> {
        // flatMap opens a new dialog for each failure, and the Flowable built for it emits only
        // once the user answers, so nothing is retried while the dialog is open.
        return upstream.retryWhen { errorObservable ->
            errorObservable.flatMap { error ->
                Flowable.create<Throwable>({ emitter ->
                    showErrorDialog(activity, error, emitter)
                }, BackpressureStrategy.LATEST)
            }

        }
    }

    /**
     * Wraps applyErrorHandling so it can be used with compose, capturing this activity for the
     * dialog.
     */
    private fun <T> errorHandlingTransformer(): SingleTransformer<T, T> {
        return this.let { activity ->
            SingleTransformer { upstream ->
                applyErrorHandling(activity, upstream)
            }
        }
    }

    private fun showErrorDialog(activity: BaseSupportActivity, error: Throwable, emitter: FlowableEmitter<Throwable>) {
        // The provider's category supplies the dialog texts, the fallback message and the flag
        // that enables debug details.
        val errorConfig = activity.provider.category
        val message = (error as? SupportException)?.displayMessage ?: errorConfig.defaultErrorMessage
        // With the flag off the debug part is empty, so the dialog shows only the message followed
        // by a space.
        val debugMessage = if (errorConfig.isEnabled) {
            "\nDEBUG INFO:\n" +
                    "class: ${error::class.java}\n" +
                    "cause: ${error.cause}\n" +
                    "message:${error.message}\n" +
                    error.toString()
        } else {
            ""
        }
        if (errorConfig.isEnabled) {
            error.printStackTrace()
        }
        // The retry button's handler is empty; the choice is read from the single's result
        // instead.
        val d = AlertDialogSingle.create(activity)
            .setTitle(errorConfig.title)
            .setMessage("$message $debugMessage")
            .retryButton(errorConfig.retryText) {}
            .negativeButton(errorConfig.cancelText)
            .toSingle()
            .subscribe { result ->
                if (result is AlertDialogSingle.RetriedResult) {
                    // Emitting the error makes retryWhen resubscribe the upstream; any other
                    // result fails the chain with the original error.
                    emitter.onNext(error)
                } else {
                    emitter.onError(error)
                }
            }
        // Kept in disposables so an open dialog's subscription ends with the activity.
        disposables.plusAssign(d)
    }


    protected fun onHideActionViewRequest(request: HideActionViewEvent) {
        val view = actionViews[request.code]

        view?.apply {

            // The transition starts before removal so the removal is animated, with the removed
            // view added as a target.
            transitionViews(view)
            actionContainer.removeView(view)
            (view as? ActionView)?.dispose()
        }

        // Freeing the code lets a later show request with the same code add a new view; an unknown
        // code makes this a no-op.
        actionViews.remove(request.code)
    }

    protected fun hideKeyboard() {
        // With no focused view or no window token nothing happens.
        currentFocus?.windowToken?.let { token ->
            ContextCompat.getSystemService(this, InputMethodManager::class.java)?.let { imm ->
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    protected fun onPresentEvent(event: SupportEvent) {
        // any stops at the first presenter returning true, so later presenters never see an event
        // already handled; the Boolean is discarded.
        presenters.any { it.handleEvent(this, provider, event) }
    }

    protected fun onShowActionViewRequest(request: ShowActionViewEvent) {
        val existingActionView = actionViews[request.code]
        // A second request with a code already shown is logged and ignored, leaving the first view
        // in place.
        if (existingActionView != null) {
            AppLogger.debug("Action view for request code ${request.code} was already added!")
            return
        }

        // the action view class is instantiated through its (Context) constructor
        val constructorFactory = request.cls.getConstructor(Context::class.java)
        // The class needs a public constructor taking only a Context; otherwise the reflection
        // exception reaches handleError through this subscription.
        val actionView = constructorFactory.newInstance(this) as View

        actionContainer.addView(actionView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ))

        // Only ActionView instances are attached and tracked for disposal; other views are just
        // added.
        if (actionView is ActionView) {
            actionView.onAttach(provider, request)
            disposables.plusAssign(actionView)
        }

        actionViews.put(request.code, actionView)

        transitionViews()
    }

    protected fun onShowKeyboard(et: EditText) {
        et.requestFocus()
        // Posting defers the keyboard request to the view's message queue, after the focus request
        // has been handled.
        et.post {
            showSoftKeyboard(this, et)
        }
    }

    private fun showSoftKeyboard(activity: BaseSupportActivity, et: EditText) {
        ContextCompat.getSystemService(activity, InputMethodManager::class.java)?.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Animates the action container, the header and the given views on the next layout change.
     */
    private fun transitionViews(vararg views: View) {
        // The delayed transition animates layout changes made before the next frame, limited to
        // the listed targets.
        TransitionManager.beginDelayedTransition(transitionRoot, AutoTransition().apply {
            addTarget(actionContainer)
            addTarget(headerView)

            views.forEach { view -> addTarget(view) }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come first, because the provider and presenters are used throughout the
        // rest of onCreate.
        SupportLauncher.component.inject(this)
        setContentView(inflateBinding(layoutInflater).root)

        fragmentHandler = FragmentNavigator(
            manager = supportFragmentManager,
            containerId = contentContainer.id
        )

        // Each presenter's onCreate runs before any event subscription exists.
        presenters.onEach { present ->
            present.onCreate(this, provider)
            // Presenters of type Disposable are also registered in disposables, which onDestroy disposes.
            if(present is Disposable){
                disposables.plusAssign(present)
            }
        }
        // Each event type gets its own subscription, so an error thrown in one handler ends only
        // that stream.
        disposables.plusAssign(provider.eventSource.observeOn(AndroidSchedulers.mainThread())
            .ofType(SupportEvent::class.java)
            .subscribe(::onPresentEvent, ::handleError))
        disposables.plusAssign(provider.eventSource.observeOn(AndroidSchedulers.mainThread())
            .ofType(ShowActionViewEvent::class.java)
            .subscribe(::onShowActionViewRequest, ::handleError))
        disposables.plusAssign(provider.eventSource.observeOn(AndroidSchedulers.mainThread())
            .ofType(HideActionViewEvent::class.java)
            .subscribe(::onHideActionViewRequest, ::handleError))
        disposables.plusAssign(provider.eventSource.observeOn(AndroidSchedulers.mainThread())
            .ofType(ShowKeyboardEvent::class.java)
            .map { it.et }
            .subscribe(::onShowKeyboard, ::handleError))
        disposables.plusAssign(provider.eventSource.observeOn(AndroidSchedulers.mainThread())
            .ofType(HideKeyboardEvent::class.java)
            .subscribe({ hideKeyboard() }, ::handleError))
        // ErrorInfo events open a dialog whose result is ignored.
        disposables.plusAssign(provider.eventSource.observeOn(AndroidSchedulers.mainThread())
            .ofType(ErrorInfo::class.java)
            .subscribe({ error ->
                val dialog = AlertDialogSingle.create(this@BaseSupportActivity)
                    .showError(error, provider)
                    .toSingle()
                    .subscribe()

                disposables.plusAssign(dialog)
            }, ::handleError))

        // initial content is loaded only while no fragment is on the back stack
        if (fragmentHandler.backStackCount == 0) {
            // For example, a recreated activity with two restored fragments skips this, so items
            // are not loaded again.
            val args = ArgsBundle.fromIntent(intent)
            // Loaded items and the resolved link are each pushed to the event observer as present
            // events; only loadItems gets the retry dialog, and any final error, including a
            // cancelled dialog, finishes the activity.
            val disposable = provider.loadItems(this, args)
            .compose(errorHandlingTransformer())
                .map{ it.asPresentEvent() }
                .doOnSuccess(provider.eventObserver::onNext)
                .ignoreElement()
                .andThen(provider.resolveLink(this, args))
                .map{ it.asPresentEvent() }
                .doOnSuccess(provider.eventObserver::onNext)
                .ignoreElement()
                .compose(ActionViewTransformer(provider))
                .subscribe({ }) { finish() }
            disposables.plusAssign(disposable)
        }
    }

    override fun onDestroy() {
        // Disposing first stops event handlers and dialogs before the activity is torn down.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // With zero or one fragment the activity finishes instead of popping to an empty
        // container.
        if (fragmentHandler.backStackCount <= 1) {
            finish()
        } else {
            fragmentHandler.pop()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Unlike events, every presenter receives each activity result.
        presenters.forEach { present ->
            present.onActivityResult(
                activity = this,
                provider = provider,
                requestCode = requestCode,
                resultCode = resultCode,
                data = data
            )
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Every presenter receives the permission result, whatever the request code.
        presenters.forEach { present ->
            present.onRequestPermissionsResult(
                activity = this,
                provider = provider,
                requestCode = requestCode,
                permissions = permissions,
                grantResults = grantResults
            )
        }

    }



}

package support.activity

import B6.C_2
import B6.G_2
import B6.H_2
import B6.k_2
import B6.l_2
import F6.b_2
import F6.c_2
import views.ActionView
import event.SupportPresentEvent
import app.actionview.ActionViewTransformer
import app.actionview.SupportHideActionViewRequest
import app.actionview.HideKeyboardEvent
import app.actionview.SupportShowActionViewRequest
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
import presentation.SupportPresentationMode
import support.fragments.FragmentNavigator
import support.fragments.HostActivity
import ui.dialog.AlertDialogSingle

abstract class BaseSupportActivity : FragmentActivity(), HostActivity {

    abstract val transitionRoot: ViewGroup
    abstract val actionContainer: FrameLayout
    abstract val contentContainer: ViewGroup
    abstract val loadingView: View
    abstract val headerView: View

    protected abstract fun inflateBinding(inflater: LayoutInflater): ViewBinding

    override lateinit var provider: SupportProviderApi

    lateinit var presenters: Set<@JvmSuppressWildcards EventHandler>

    lateinit var fragmentHandler: FragmentNavigator
    lateinit var navigator: ImageInputHandler

    protected val disposables = b_2()
    private val actionViews = SparseArray<View>()

    override fun isFragmentShown(fragment: Fragment): Boolean {
        // Reached before onCreate assigns fragmentHandler, this returns false instead of throwing
        // UninitializedPropertyAccessException.
        return if (!::fragmentHandler.isInitialized) {
            false
        } else {
            fragmentHandler.topFragment == fragment
        }
    }

    protected open fun handleSupportError(error: SupportException) {
        AppLogger.error(error, "Unhandled support error")
    }

    protected open fun handleError(error: Throwable) {
        when (error) {
            is SupportException -> handleSupportError(error)
            else -> AppLogger.error(error, "Unhandled error")
        }
    }

    // Each error shows a dialog; retrying re-subscribes the upstream, otherwise the error is passed on.
    private fun <T> applyErrorHandling(activity: BaseSupportActivity, upstream: C_2<T>): G_2<T> {
        return upstream.J { errorObservable ->
            errorObservable.l { error ->
                k_2.e<Throwable>({ emitter ->
                    phase1(activity, error, emitter)
                }, B6.a_2.LATEST)
            }

        }
    }

    private fun <T> errorHandlingTransformer(): H_2<T, T> {
        return this.let { a ->
            H_2 { upstream ->
                applyErrorHandling(a, upstream)
            }
        }
    }

    private fun phase1(activity: BaseSupportActivity, error: Throwable, emitter: l_2<Throwable>) {
        val errorConfig = activity.provider.category
        // A non-SupportException, or one with a null displayMessage, falls back to the configured
        // default message.
        val message = (error as? SupportException)?.displayMessage ?: errorConfig.defaultErrorMessage
        // Debug details are added only when isEnabled is set. Otherwise the dialog text is the
        // message plus a trailing space.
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
        val d = AlertDialogSingle.factory.create(activity)
            .setTitle(errorConfig.title)
            .setMessage("$message $debugMessage")
            .retryButton(errorConfig.retryText) {}
            .negativeButton(errorConfig.cancelText)
            .toSingle()
            .L { result ->
                if (result is AlertDialogSingle.RetriedResult) {
                    emitter.i(error)
                } else {
                    emitter.onError(error)
                }
            }
        // The dialog subscription is kept in disposables, so onDestroy also disposes it.
        a7.a_2.b(disposables, d)
    }


    protected fun onHideActionViewRequest(request: SupportHideActionViewRequest) {
        val view = actionViews[request.code]

        view?.apply {

            // The transition starts before removeView, and the leaving view is a target, so its
            // removal is animated.
            transitionViews(view)
            actionContainer.removeView(view)
            (view as? ActionView)?.dispose()
        }

        // An unknown code is a no-op: the lookup yields null and remove does nothing.
        actionViews.remove(request.code)
    }

    protected fun hideKeyboard() {
        // With no focused view there is no window token, and nothing is hidden.
        currentFocus?.windowToken?.let { token ->
            ContextCompat.getSystemService(this, InputMethodManager::class.java)?.let { imm ->
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    protected fun onPresentEvent(event: SupportPresentEvent) {
        // any() stops at the first presenter whose handleEvent returns true, so later presenters
        // never see that event. Activity and permission results, by contrast, go to every
        // presenter.
        presenters.any { it.handleEvent(this, provider, event) }
    }

    protected fun onShowActionViewRequest(request: SupportShowActionViewRequest) {
        val existingActionView = actionViews[request.code]
        // A repeated show request with a code already present is logged and ignored. The existing
        // view stays, and no second one is attached.
        if (existingActionView != null) {
            AppLogger.debug("Action view for request code ${request.code} was already added!")
            return
        }

        // the action view class is instantiated through its (Context) constructor
        val constructorFactory = request.eventClass.getConstructor(Context::class.java)
        // eventClass needs a public (Context) constructor; otherwise getConstructor throws
        // NoSuchMethodException. An instance that isn't a View fails the cast.
        val actionView = constructorFactory.newInstance(this) as View

        actionContainer.addView(actionView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ))

        if (actionView is ActionView) {
            actionView.onAttach(provider, request)
            a7.a_2.b(disposables, actionView)
        }

        // Registering under the request code is what lets onHideActionViewRequest find and remove
        // this view later.
        actionViews.put(request.code, actionView)

        transitionViews()
    }

    protected fun onShowKeyboard(et: EditText) {
        et.requestFocus()
        // Posting defers showSoftInput until the focus request queued on the view has been
        // handled.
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
        TransitionManager.beginDelayedTransition(transitionRoot, AutoTransition().apply {
            addTarget(actionContainer)
            addTarget(headerView)

            views.forEach { view -> addTarget(view) }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must precede every read of provider and presenters. These are lateinit and
        // would throw if read earlier.
        SupportLauncher.component.inject(this)
        setContentView(inflateBinding(layoutInflater).root)

        // contentContainer.id is read only after setContentView, so the container comes from the
        // inflated layout.
        fragmentHandler = FragmentNavigator(
            fm = supportFragmentManager,
            containerViewId = contentContainer.id
        )

        presenters.onEach { present ->
            present.onCreate(this, provider)
            // Presenters of type c_2 are also registered in disposables, which onDestroy disposes.
            if(present is c_2){
                a7.a_2.b(disposables, present)
            }
        }
        a7.a_2.b(disposables, provider.eventSource.f0(E6.a_2.a())
            .h0(SupportPresentEvent::class.java)
            .p0(::onPresentEvent, ::handleError))
        a7.a_2.b(disposables, provider.eventSource.f0(E6.a_2.a())
            .h0(SupportShowActionViewRequest::class.java)
            .p0(::onShowActionViewRequest, ::handleError))
        a7.a_2.b(disposables, provider.eventSource.f0(E6.a_2.a())
            .h0(SupportHideActionViewRequest::class.java)
            .p0(::onHideActionViewRequest, ::handleError))
        a7.a_2.b(disposables, provider.eventSource.f0(E6.a_2.a())
            .h0(ShowKeyboardEvent::class.java)
            .a0 { it.editText }
            .p0(::onShowKeyboard, ::handleError))
        a7.a_2.b(disposables, provider.eventSource.f0(E6.a_2.a())
            .h0(HideKeyboardEvent::class.java)
            .p0({ hideKeyboard() }, ::handleError))
        a7.a_2.b(disposables, provider.eventSource.f0(E6.a_2.a())
            .h0(ErrorInfo::class.java)
            .p0({ error ->
                val dialog = AlertDialogSingle.factory.run { create(this@BaseSupportActivity) }
                    .showError(error, provider)
                    .toSingle()
                    .K()

                a7.a_2.b(disposables, dialog)
            }, ::handleError))

        // initial content is loaded only while no fragment is on the back stack
        if (fragmentHandler.backStackCount == 0) {
            val args = ArgsBundle.fromIntent(intent)
            val disposable = provider.loadItems(this, args)
            .f(errorHandlingTransformer())
                .C(SupportPresentationMode::asPresentEvent)
                .s(provider.eventObserver::i)
                .A()
                .andThen(provider.resolveLink(this, args))
                .x(SupportPresentationMode::asPresentEvent)
                .l(provider.eventObserver::i)
                .u()
                .compose(ActionViewTransformer(provider))
                .subscribe({ }) { finish() }
            a7.a_2.b(disposables, disposable)
        }
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops event subscriptions, dialogs and action views
        // while the activity still exists.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // With one fragment or none on the back stack, back closes the activity instead of popping
        // to an empty container.
        if (fragmentHandler.backStackCount <= 1) {
            finish()
        } else {
            fragmentHandler.pop()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first so that FragmentActivity still dispatches the result to its fragments
        // before the presenters see it.
        super.onActivityResult(requestCode, resultCode, data)

        presenters.forEach { present ->
            present.onActivityResult(
                host = this,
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

        presenters.forEach { present ->
            present.onRequestPermissionsResult(
                host = this,
                provider = provider,
                requestCode = requestCode,
                permissions = permissions,
                grantResults = grantResults
            )
        }

    }



}

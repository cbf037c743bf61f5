/*
 * Base for support screens: it keeps a view binding, a host activity and a serialized item for
 * subclasses, each valid only within part of the lifecycle. The binding exists from onCreateView
 * to onDestroyView, and the host from onAttach to onDetach. The item lives in the fragment
 * arguments, so setItem must run before item is read. provider resolves through the host on every
 * access and falls back to EmptySupportProvider. Subclasses supply inflateBinding and may expose
 * toolbar views, which onViewCreated wires up for title, visibility and back clicks.
 */
package support.fragments

import io.reactivex.disposables.CompositeDisposable
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.events.FormShownEvent
import app.factory.FragmentFactory
import form.FormSource
import app.component.BaseComponent
import app.provider.EmptySupportProvider
import app.provider.SupportProviderApi
import com.selrarel.supportui.error.SupportException
import dk.zalroza.rema1000.R
import ui.extensions.ensureArguments
import io.reactivex.rxkotlin.plusAssign
import com.jakewharton.rxbinding3.view.clicks

/**
 * Fragment with support data binding
 */
abstract class BaseSupportFragment<out TBinding : ViewBinding, out TItem : BaseComponent> : Fragment(), VisibleFragment {

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws a NullPointerException
     * outside that window.
     */
    private var _binding: ViewBinding? = null

    private var host: HostActivity? = null

    private var userVisible: Boolean = false

    protected val disposables = CompositeDisposable()

    /**
     * Resolved on every access, so code running after onDetach gets EmptySupportProvider instead
     * of a stale host.
     */
    protected val provider: SupportProviderApi
        get() = host?.supportProvider() ?: EmptySupportProvider

    protected val binding: TBinding
        /**
         * Unchecked cast; it holds only while the subclass's inflateBinding returns its own
         * TBinding type.
         */
        @Suppress("UNCHECKED_CAST")
        get() = _binding!! as TBinding

    protected val pageFactory: FragmentFactory
        get() = provider.fragmentFactory

    val isUserVisible: Boolean
        get() = userVisible

    /** Can we navigate to pages? */
    open val canNavigate: Boolean
        get() = host?.allowsNavigation(this) == true

    /**
     * Read from the arguments on each access; throws SupportException when there are no arguments
     * or nothing is stored under the key.
     */
    val item: TItem
        get() {
            @Suppress("UNCHECKED_CAST")
            return arguments
                ?.getSerializable(ARG_SUPPORT_ITEM)
                ?.let { it as? TItem }
                ?: throw SupportException("Support item not found")
        }

    fun setItem(item: @UnsafeVariance TItem) {
        ensureArguments()
            .putSerializable(ARG_SUPPORT_ITEM, item)
    }

    /**
     * Remembers the last value passed to setToolbarVisible so that onViewCreated knows whether to
     * set the title.
     */
    private var showTitle = true

    protected open val toolbarTitle: String?
        get() = item.title

    protected open val backButton: ImageButton?
        get() = null

    protected open val toolbarGroup: Group?
        get() = null

    protected open val toolbarGuideline: Guideline?
        get() = null

    protected open val titleView: TextView?
        get() = null

    /** Should the toolbar be shown? Based on the view and lifecycle must be called after onViewCreated() */
    protected fun setToolbarVisible(visible: Boolean) {
        // The flag is stored even without a view, but the toolbar views change only while a view
        // exists.
        showTitle = visible
        view?.let { view ->
            toolbarGroup?.visibility = if (visible) View.VISIBLE else View.GONE
            // A visible toolbar moves the guideline down by the margin_2 dimension in pixels; a
            // hidden one moves it to 0.
            toolbarGuideline?.setGuidelineBegin(
                if (visible) view.resources.getDimensionPixelSize(R.dimen.margin_2) else 0
            )
        }
    }

    override fun setVisibleToUser(visible: Boolean) {
        super.setVisibleToUser(visible)

        userVisible = visible

        // FormShownEvent is sent only when the fragment becomes visible, its item is a FormSource
        // and an activity is attached.
        if (visible && item is FormSource) {
            activity?.let { activity ->
                provider.eventObserver.onNext(
                    FormShownEvent(
                        item as FormSource,
                        activity,
                    ),
                )
            }
        }
    }

    protected abstract fun inflateBinding(inflater: LayoutInflater): ViewBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The attaching activity must implement HostActivity, or this cast throws
        // ClassCastException.
        host = context as HostActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = inflateBinding(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before the binding is dropped so that click and link subscriptions do not
        // outlive the view; clear keeps the container usable for the next view.
        disposables.clear()
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        host = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only fragments without a parent fragment show their own toolbar
        setToolbarVisible(parentFragment?.let { false } ?: true)
        // The title is set only when this fragment shows its own toolbar.
        if (showTitle) {
            titleView?.text = toolbarTitle
        }
        backButton?.let {
            // Each click on the back button calls the activity's onBackPressed.
            disposables.plusAssign(it.clicks()
                    .subscribe { activity?.onBackPressed() },
            )
        }
    }

    companion object {
        /**
         * Key under which setItem stores the item and item reads it back.
         */
        private const val ARG_SUPPORT_ITEM = "arg_support-item"
    }
}

/*
 * onCreate inflates the binding themed by getComponentThemeStyleResource, sets it as content, then
 * asks subclasses for a progress view through progressViewOf. The default supplies none, so the
 * loading calls do nothing. Subscriptions added to mDisposables are cleared in onDestroy.
 */
package base

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.ui.ViewBindingInflater
import dk.zalroza.rema1000.widget.ProgressView
import io.reactivex.disposables.CompositeDisposable
import resources.ThemeRes

/**
 * Base of the stand-alone activities (app blocked, update, onboarding): inflates the binding of
 * [bindingClass] as the content view and shows its progress view while loading.
 */
abstract class BlurSourceHost<T : ViewBinding> : AppCompatActivity() {

    /**
     * Reading this before onCreate has run throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: T

    /**
     * JvmField exposes a plain field to Java subclasses. clear disposes the held subscriptions but
     * leaves the container usable.
     */
    @JvmField
    protected val mDisposables = CompositeDisposable()

    protected abstract val bindingClass: Class<*>

    private var progressView: ProgressView? = null

    private var progressEnabled = true

    private var trackingEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        binding = ViewBindingInflater.inflate(this, bindingClass, getComponentThemeStyleResource()) as T
        setContentView(binding.root)
        // Queried once, after setContentView.
        progressView = progressViewOf(binding)
    }

    override fun onDestroy() {
        mDisposables.clear()
        super.onDestroy()
    }

    open fun getComponentThemeStyleResource(): Int = ThemeRes.themeLight

    fun getContentView(): View = binding.root

    protected open fun progressViewOf(binding: ViewBinding): ProgressView? = null

    fun showLoading() {
        // No effect while progress is disabled or no progress view exists.
        if (progressEnabled) progressView?.showProgress(true, true)
    }

    fun stopLoading() {
        progressView?.showProgress(false, true)
    }

    fun setProgressEnabled(enabled: Boolean) {
        progressEnabled = enabled
        // Disabling also hides a progress view that is already showing.
        if (!enabled) stopLoading()
    }

    fun setTrackingEnabled(enabled: Boolean) {
        trackingEnabled = enabled
    }

    fun setBackButtonVisible(visible: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(visible)
    }

    /**
     * A colour resource or a theme attribute pointing at one.
     */
    fun resolveColor(res: Int): Int {
        if (resources.getResourceTypeName(res) == "attr") {
            val value = TypedValue()
            theme.resolveAttribute(res, value, true)
            // An attribute that references a colour resource is resolved through that resource.
            // Otherwise its raw data, such as an inline colour, is returned.
            return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
        }
        return ContextCompat.getColor(this, res)
    }

    /**
     * The dimension is converted to whole pixels.
     */
    fun resolveDimension(res: Int): Int = resources.getDimensionPixelSize(res)
}

/*
 * Base for sections built around a bottom sheet that subclasses supply, possibly null. With no
 * sheet the empty state counts as visible and updateBottomSheet skips its block. The host is also
 * exposed as a home listener when it is one, along with its navigator.
 */
package app.catalog2

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.viewbinding.ViewBinding
import app.main.HomeListener
import app.screens.ScreenInjector
import app.screens.SectionFragment
import dk.zalroza.rema1000.app.fragment.transition.NavigationController
import dk.zalroza.rema1000.widget.BottomSheet

/**
 * A section whose details show in a bottom sheet; while the sheet is hidden the empty state shows.
 */
abstract class EmptyStateFragment<B : ViewBinding, H : SectionFragment.SectionHost> : SectionFragment<B, H>() {
    abstract val bottomSheet: BottomSheet?

    val isEmptyStateVisible: Boolean
        get() = bottomSheet?.isHidden ?: true

    val mainFragmentListener: HomeListener?
        get() = host as? HomeListener

    val transitionManager: NavigationController?
        get() = host?.navigator2

    fun themeDimension(attr: Int): Float = getThemeDimension(attr)

    fun drawable(res: Int): Drawable? = getDrawable2(res)

    fun updateBottomSheet(block: BottomSheet.() -> Unit) {
        bottomSheet?.block()
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so fields are set before the superclass attach
        // code runs.
        ScreenInjector.injectInto(this, context)
        super.onAttach(context)
    }
}

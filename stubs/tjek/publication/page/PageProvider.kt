// Stand-in for the catalogue SDK's paged viewer contracts: the page provider, a spread's spec and a tap.
package publication.page

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import app.util.Orientation

interface PageProvider {
    fun hasPageList(): Boolean

    fun createSpreadView(container: ViewGroup, pages: IntArray): View?

    fun visibleCount(): Int

    fun spreadIndexOf(page: Int): Int

    fun createView(container: ViewGroup, index: Int): View?

    fun onConfigurationChanged(newConfig: Configuration)

    fun pageSpec(index: Int): PageSpec

    fun pagesAt(index: Int): IntArray

    fun totalCount(): Int

    fun spreadCapacity(): Int
}

class PageSpec(val pages: IntArray, val widthScale: Float, val maxZoom: Float, val minZoom: Float)

/** A tap on a spread: [x] across the whole spread and [y] in fractions, on [pages] (0-based). */
class TapEvent(val x: Float, val y: Float, val pages: IntArray, val orientation: Orientation) {
    fun isValid(): Boolean = pages.isNotEmpty() && x in 0f..1f && y in 0f..1f
}

/*
 * Maps publication pages onto pager positions. In portrait, each position holds one page;
 * otherwise position 0 holds page 0 alone and later positions hold pairs. The orientation is read
 * from the device configuration and refreshed by onConfigurationChanged, and spreadIndexOf and
 * pagesAt depend on it. When an orientation lock is given, the last page gets no view: createView
 * hands it to the lock, and its position gets its own PageSpec.
 */
package publication.reader

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import app.ui.aspect.SpreadView
import app.ui2.PageView
import app.util.Orientation
import app.util.getScreenOrientation
import app.util.primaryTextColor
import publication.model.PublicationFile
import publication.page.PageProvider
import publication.page.PageSpec

class SpreadPageProvider(
    private val pageCount: Int,
    private val visiblePageCount: Int,
    private val spreadSize: Int,
    private val pageList: List<PublicationFile>?,
    private val doublePages: Boolean,
    private val firstPageOffset: Int,
    private val orientationLock: OrientationLock?,
    deviceConfiguration: Configuration,
) : PageProvider {

    private var orientation = getScreenOrientation(deviceConfiguration)
    private val hasExtraPage = orientationLock != null

    private fun createPageView(container: ViewGroup, index: Int): PageView {
        // Clamps to the list, so index 7 with four files loads file 3; with a null list the upper
        // bound is null and PageView gets no file.
        val safeIndex = index.coerceIn(0, (pageList?.size?.minus(1))?.coerceAtLeast(0))
        return PageView(
            container.context,
            pageList?.get(safeIndex),
            doublePages,
            primaryTextColor(firstPageOffset)
        )
    }

    override fun hasPageList(): Boolean {
        return pageList != null
    }

    override fun createSpreadView(container: ViewGroup, pages: IntArray): View? {
        val spreadIndex = spreadIndexOf(pages[0])
        // The position holding the locked extra page gets no spread view.
        return if (hasExtraPage && spreadIndex == visibleCount() - 1) {
            null
        } else {
            SpreadView(container.context, pages)
        }
    }

    override fun visibleCount(): Int {
        return visiblePageCount
    }

    override fun spreadIndexOf(page: Int): Int {
        var result = page
        // Landscape example: pages 3 and 4 both give 2, via (3 - 1) / 2 + 1 and (4 - 1) / 2 + 1,
        // matching pagesAt(2) = [3, 4].
        if (orientation != Orientation.Portrait && page != 0) {
            if (hasExtraPage && page == pageCount - 1) {
                result = visibleCount() - 1
            } else {
                result--
                result = result / 2 + 1
            }
        }
        return result
    }

    override fun createView(container: ViewGroup, index: Int): View? {
        return if (hasExtraPage && index == pageCount - 1) {
            orientationLock?.onLockedPage(container.context, index)
            null
        } else {
            createPageView(container, index)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        orientation = getScreenOrientation(newConfig)
    }

    override fun pageSpec(index: Int): PageSpec {
        val pages = pagesAt(index)
        return if (hasExtraPage && index == visibleCount() - 1) {
            PageSpec(
                pages,
                if (orientation == Orientation.Landscape) 0.55f else 0.8f, 1f, 1f
            )
        } else {
            PageSpec(pages, 1f, 3f, 1f)
        }
    }

    /**
     * Parity of the page count, leaving out the locked extra page.
     */
    private val hasOddPages: Boolean
        get() {
            val count = if (hasExtraPage) totalCount() - 1 else totalCount()
            return count % 2 != 0
        }

    override fun pagesAt(index: Int): IntArray {
        if (orientation == Orientation.Portrait) {
            return intArrayOf(index)
        }
        if (index == 0) {
            return intArrayOf(index)
        }
        var page = index * 2 - 1
        // With a lock and an even count of other pages, the locked page sits one below index * 2 -
        // 1.
        if (hasExtraPage && index == visibleCount() - 1 && !hasOddPages) {
            page--
        }
        // Example without a lock: six pages fill four positions, compare stays 2, so position 3
        // returns [5] alone; with five pages compare becomes 2 and position 2 returns [3, 4].
        val lastSpread = visibleCount() - 1 - if (hasExtraPage) 2 else 1
        val compare = if (hasOddPages) lastSpread + 1 else lastSpread
        return if (index > compare) {
            intArrayOf(page)
        } else {
            intArrayOf(page, page + 1)
        }
    }

    override fun totalCount(): Int {
        return pageCount
    }

    override fun spreadCapacity(): Int {
        return spreadSize
    }
}

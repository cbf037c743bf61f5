/*
 * Filters zoom-layout events, consuming the double-tap variant and either stepping through zoom
 * levels or toggling between minimum and maximum, depending on zoomIn.
 */
package app.zoom

import com.tjek.sdk.publicationviewer.paged.libs.zoomlayout.ZoomLayout
import com.tjek.sdk.publicationviewer.paged.libs.zoomlayout.a_2
import com.tjek.sdk.publicationviewer.paged.libs.zoomlayout.b_2

class DoubleTapZoom(private var zoomIn: Boolean) : ZoomLayoutFilter {

    /**
     * Always returns true, so the event counts as handled even when an
     * ArrayIndexOutOfBoundsException was swallowed.
     */
    private fun handleDoubleTap(layout: ZoomLayout, tap: b_2): Boolean {
        try {
            if (zoomIn) {
                zoomStep(layout, tap.a(), tap.b())
            } else {
                zoomToggle(layout, tap.a(), tap.b())
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Ignored
        }
        return true
    }

    private fun zoomStep(layout: ZoomLayout, x: Float, y: Float) {
        val current = layout.getScale()
        val min = layout.getMinScale()
        val max = layout.getMaxScale()

        // The middle level sits 30% of the way from min to max: with min 1 and max 4 it is 1.9, so
        // scale 1 targets 1.9, scale 2 targets 4, and scale 4 passes min to f0.
        val level1 = min + (max - min) * 0.3f
        val level2 = max

        if (current < level1) {
            layout.e0(level1, x, y, true)
        } else if (current >= level1 && current < level2) {
            layout.e0(level2, x, y, true)
        } else {
            layout.f0(min, true)
        }
    }

    private fun zoomToggle(layout: ZoomLayout, x: Float, y: Float) {
        if (layout.getScale() > layout.getMinScale()) {
            layout.f0(layout.getMinScale(), true)
        } else {
            layout.e0(layout.getMaxScale(), x, y, true)
        }
    }

    override fun accept(event: a_2): Boolean {
        return when (event) {
            is a_2.a_3 -> handleDoubleTap(event.b(), event.a())
            else -> false
        }
    }
}

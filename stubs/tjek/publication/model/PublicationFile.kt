// Stand-in for the catalogue SDK's page image files and hotspot annotations of a paged publication.
package publication.model

import app.util.Orientation

class PublicationFile(val view: String?, val zoom: String?, val thumb: String?)

/** A hotspot on [page] (1-based), its box in page fractions (x1, y1, x2, y2), and the offer it shows. */
class PublicationPage(val page: Int, val box: FloatArray, val offer: app.offer.OfferEntry) {
    fun hitTest(pages: IntArray, y: Float, x: Float, orientation: Orientation): Boolean =
        pages.any { it + 1 == page } && x >= box[0] && x <= box[2] && y >= box[1] && y <= box[3]
}

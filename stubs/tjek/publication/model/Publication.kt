// Stand-in for the catalogue SDK's publication (catalogue) model.
package publication.model

import tjek.PublicationPeriod

/** [latitude] x [longitude] are the page dimensions, [value] their aspect ratio (the names the reader uses). */
class Publication(
    val id: String,
    val title: String,
    val cover: Cover,
    val period: PublicationPeriod,
    val pageCount: Int,
    val latitude: Double = 1.0,
    val longitude: Double = 1.0,
) {
    val value: Double? get() = if (latitude > 0) longitude / latitude else null

    class Cover(val thumb: String?)
}

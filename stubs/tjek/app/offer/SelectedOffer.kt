// Stand-in for the catalogue SDK's hotspot entries: the offer a tapped hotspot shows.
package app.offer

import publication.OfferRef
import tjek.PublicationPeriod

class SelectedOffer(override val id: String, val title: String, val validity: PublicationPeriod, val price: Price?) : OfferRef {
    class Price(val price: Double)
}

class OfferEntry(val selectedOffer: SelectedOffer?)

// Stand-in for the catalogue SDK's offer of a publication and the reference to one.
package publication

typealias PublicationOffer = tjek.TjekOffer

interface OfferRef {
    val id: String
}

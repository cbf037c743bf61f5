// Stand-in for the catalogue SDK's validity period of a publication or offer.
package tjek

import java.time.OffsetDateTime

data class PublicationPeriod(val start: OffsetDateTime, val endInclusive: OffsetDateTime)

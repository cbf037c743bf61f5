/*
 * Holds one user's account record as an immutable value: identity and contact details, saved
 * addresses, favourite store, transport method, accepted agreement versions, consent and
 * notification flags, and optional pending suspension, sponsor club, bank account and identity.
 * Since every property is a val, changing a user means building a new instance, for example with
 * copy.
 */
package dk.zalroza.rema1000.model.user

import dk.zalroza.rema1000.model.job.PendingShopperSuspension
import dk.zalroza.rema1000.model.job.TransportMethod
import dk.zalroza.rema1000.model.payment.BankAccount
import dk.zalroza.rema1000.model.sponsorclub.SponsorClub
import java.io.Serializable
import org.joda.time.LocalDate

/**
 * Equality, hashCode and copy cover every constructor property. Java serialization only succeeds
 * if each non-null nested value is itself serializable, including the address list and the
 * suspension, sponsor club, bank account and identity objects; otherwise writeObject throws
 * NotSerializableException.
 */
data class User(
    val id: Int,
    val name: String,
    val email: String,
    val rating: Float?,
    val photo: String?,
    val phoneCountryCode: String?,
    val phoneNumber: String?,
    val birthday: LocalDate?,
    val addresses: List<UserAddress>,
    val favoriteMetaStore: Int?,
    val favoriteMetaStoreAddress: String?,
    val transportMethod: TransportMethod?,
    val acceptedUserAgreementVersion: Int,
    val acceptedCompetitionAgreementVersion: Int,
    val approvedPolicyGdpr: Boolean,
    val isMitIDValidated: Boolean,
    val isVelreVikRequired: Boolean,
    val isDelivery: Boolean,
    val acceptNotifications: Boolean,
    val enableReplacementItems: Boolean,
    val isDrivingBookEnabled: Boolean,
    val isNotifyOffersEmailEnabled: Boolean,
    val isNotifyOffersPushEnabled: Boolean,
    val pendingShopperSuspension: PendingShopperSuspension?,
    val sponsorClub: SponsorClub?,
    val activeBankAccount: BankAccount?,
    val identity: UserIdentity?
) : Serializable
{
}

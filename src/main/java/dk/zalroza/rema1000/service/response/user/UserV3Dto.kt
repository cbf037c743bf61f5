/*
 * Maps a flat user JSON payload onto a Gson data class with an id, three flags and four nullable
 * nested objects: suspension, sponsor club, bank account and identity.
 */
package dk.zalroza.rema1000.service.response.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import dk.zalroza.rema1000.model.job.PendingShopperSuspension
import dk.zalroza.rema1000.model.payment.BankAccount
import dk.zalroza.rema1000.model.sponsorclub.SponsorClub
import dk.zalroza.rema1000.model.user.UserIdentity

data class UserV3Dto (
  @SerializedName("id") @Expose val id: Int,

  @SerializedName("is_driving_book_enabled") @Expose val isDrivingBookEnabled: Boolean,

  @SerializedName("is_favorite_notification_enabled") @Expose val isNotifyOffersEmailEnabled: Boolean,
  @SerializedName("is_favorite_push_notification_enabled") @Expose val isNotifyOffersPushEnabled: Boolean,

  @SerializedName("pending_shopper_suspension") @Expose val pendingShopperSuspension: PendingShopperSuspension?,
  @SerializedName("sponsor_club") @Expose val sponsorClub: SponsorClub?,
  @SerializedName("active_bank_account") @Expose val activeBankAccount: BankAccount?,
  @SerializedName("dac7_identity") @Expose val identity: UserIdentity?
)

package dk.zalroza.rema1000.service.response.user

import M1.a_2
import M1.c_2
import dk.zalroza.rema1000.model.job.PendingShopperSuspension
import dk.zalroza.rema1000.model.payment.BankAccount
import dk.zalroza.rema1000.model.sponsorclub.SponsorClub
import dk.zalroza.rema1000.model.user.UserIdentity

/**
 * Keys differ from names here too: the "favorite" notification keys fill
 * isNotifyOffersEmailEnabled and isNotifyOffersPushEnabled, and "dac7_identity" fills identity.
 */
data class UserV3Dto (
  @c_2("id") @a_2 val id: Int,

  @c_2("is_driving_book_enabled") @a_2 val isDrivingBookEnabled: Boolean,

  @c_2("is_favorite_notification_enabled") @a_2 val isNotifyOffersEmailEnabled: Boolean,
  @c_2("is_favorite_push_notification_enabled") @a_2 val isNotifyOffersPushEnabled: Boolean,

  @c_2("pending_shopper_suspension") @a_2 val pendingShopperSuspension: PendingShopperSuspension?,
  @c_2("sponsor_club") @a_2 val sponsorClub: SponsorClub?,
  @c_2("active_bank_account") @a_2 val activeBankAccount: BankAccount?,
  @c_2("dac7_identity") @a_2 val identity: UserIdentity?
)

package dk.zalroza.rema1000.service.request.user

import M1.a_2
import M1.c_2
import N5.b_2

/**
 * Represents a request to update different aspects of the user's profile
 */
data class UpdateUserV3Request(
    @a_2 @c_2("active_bank_account_id")
    private val deleteBankAccount: b_2? = null,
    @a_2 @c_2("is_favorite_notification_enabled")
    private val isNotifyOffersEmailEnabled: Boolean? = null,
    @a_2 @c_2("is_favorite_push_notification_enabled")
    private val isNotifyOffersPushEnabled: Boolean? = null,
    @a_2 @c_2("is_driving_book_enabled")
    private val isDrivingBookEnabled: Boolean? = null,
) {
    /**
     * Each factory fills only the fields for one kind of update, and every other field keeps its
     * null default.
     */
    companion object {
        @JvmStatic
        fun deleteBankAccount() =
            UpdateUserV3Request(
                deleteBankAccount = b_2.a,
            )

        /**
         * Either flag may be null, which leaves that field the same as when it is not set at all.
         */
        @JvmStatic
        fun updateFavouriteNotifications(isNotifyOffersEmailEnabled: Boolean?, isNotifyOffersPushEnabled: Boolean?) =
            UpdateUserV3Request(
                isNotifyOffersEmailEnabled = isNotifyOffersEmailEnabled,
                isNotifyOffersPushEnabled = isNotifyOffersPushEnabled,
            )

        /**
         * The parameter is a non-null Boolean, so this field is always set when built here.
         */
        @JvmStatic
        fun updateDrivingBookEnabled(isDrivingBookEnabled: Boolean) =
            UpdateUserV3Request(
                isDrivingBookEnabled = isDrivingBookEnabled,
            )
    }
}

/*
 * Builds partial user-profile update bodies for Gson, where each companion factory sets only the
 * fields one change needs and leaves the rest null. The fields are private, so callers build
 * requests through these factories. Removing the bank account puts JsonField.NULL under the
 * active_bank_account_id key rather than a Kotlin null.
 */
package dk.zalroza.rema1000.service.request.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.json.JsonField

/**
 * Represents a request to update different aspects of the user's profile
 */
data class UpdateUserV3Request(
    @Expose @SerializedName("active_bank_account_id")
    private val deleteBankAccount: JsonField? = null,
    @Expose @SerializedName("is_favorite_notification_enabled")
    private val isNotifyOffersEmailEnabled: Boolean? = null,
    @Expose @SerializedName("is_favorite_push_notification_enabled")
    private val isNotifyOffersPushEnabled: Boolean? = null,
    @Expose @SerializedName("is_driving_book_enabled")
    private val isDrivingBookEnabled: Boolean? = null,
) {
    companion object {
        @JvmStatic
        fun deleteBankAccount() =
            UpdateUserV3Request(
                deleteBankAccount = JsonField.NULL,
            )

        /**
         * Either flag may be null, which leaves it null like the untouched fields.
         */
        @JvmStatic
        fun updateFavouriteNotifications(isNotifyOffersEmailEnabled: Boolean?, isNotifyOffersPushEnabled: Boolean?) =
            UpdateUserV3Request(
                isNotifyOffersEmailEnabled = isNotifyOffersEmailEnabled,
                isNotifyOffersPushEnabled = isNotifyOffersPushEnabled,
            )

        @JvmStatic
        fun updateDrivingBookEnabled(isDrivingBookEnabled: Boolean) =
            UpdateUserV3Request(
                isDrivingBookEnabled = isDrivingBookEnabled,
            )
    }
}

/*
 * Builds the JSON body for a partial user update, where every field is nullable and defaults to
 * null. The companion's factories each fill in only the fields one action needs. Gson takes the
 * JSON keys from the @SerializedName annotations when the object is serialized. Under Gson's
 * default settings null fields are dropped, so a request carries just what its factory set.
 * Settings nests a single delivery flag under the settings key.
 */
package dk.zalroza.rema1000.service.request.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import dk.zalroza.rema1000.model.job.TransportMethod

data class UpdateUserV1Request(
    @Expose @SerializedName("name") val name: String? = null,
    @Expose @SerializedName("email") val email: String? = null,
    @Expose @SerializedName("phone_number") val phoneNumber: String? = null,
    @Expose @SerializedName("phone_country_code") val phoneCountryCode: String? = null,
    @Expose @SerializedName("enable_replacement_items") val enableReplacementItems: Boolean? = null,
    @Expose @SerializedName("acceptNotifications") val acceptNotifications: Boolean? = null,
    @Expose @SerializedName("update_accepted_user_agreement_version") val updateAcceptedUserAgreementVersion: Boolean? = null,
    @Expose @SerializedName("update_accepted_competition_agreement_version") val updateAcceptedCompetitionAgreementVersion: Boolean? = null,
    @Expose @SerializedName("favorite_meta_store") val favoriteMetaStore: Int? = null,
    @Expose @SerializedName("transport_method") val transportMethod: TransportMethod? = null,
    @Expose @SerializedName("approved_policy_gdpr") val approvedPolicyGdpr: Boolean? = null,
    @Expose @SerializedName("settings") val settings: Settings? = null
) {
    companion object {
        @JvmStatic
        fun updateProfile(name: String? = null, email: String? = null, phoneNumber: String? = null): UpdateUserV1Request =
            UpdateUserV1Request(name = name, email = email, phoneNumber = phoneNumber)

        @JvmStatic
        fun updateAcceptNotifications(enabled: Boolean): UpdateUserV1Request =
            UpdateUserV1Request(acceptNotifications = enabled)

        /**
         * Sets three fields in one request: notifications on, transport method WALK, and a nested
         * Settings with isDelivery true, leaving every other field null.
         */
        @JvmStatic
        fun upgradeUserToShopper(): UpdateUserV1Request =
            UpdateUserV1Request(
                acceptNotifications = true,
                transportMethod = TransportMethod.WALK,
                settings = Settings(isDelivery = true)
            )

        @JvmStatic
        fun acceptTermsGdpr(): UpdateUserV1Request =
            UpdateUserV1Request(approvedPolicyGdpr = true)

        /**
         * The user-agreement flag is always true, while the competition flag mirrors the argument,
         * so passing false sends an explicit false rather than leaving the key out.
         */
        @JvmStatic
        fun acceptUserAgreementVersion(acceptCompetitionAgreement: Boolean): UpdateUserV1Request =
            UpdateUserV1Request(
                updateAcceptedUserAgreementVersion = true, updateAcceptedCompetitionAgreementVersion = acceptCompetitionAgreement
            )

        @JvmStatic
        fun updateFavoriteMetaStore(metaStoreId: Int): UpdateUserV1Request =
            UpdateUserV1Request(favoriteMetaStore = metaStoreId)

        @JvmStatic
        fun updateEnableReplacementItems(enableReplacementItems: Boolean): UpdateUserV1Request =
            UpdateUserV1Request(enableReplacementItems = enableReplacementItems)

        @JvmStatic
        fun updateTransportMethod(method: TransportMethod): UpdateUserV1Request =
            UpdateUserV1Request(transportMethod = method)

        /**
         * phoneCountryCode depends only on whether phoneNumber is null, because the let block
         * ignores the number and yields "+45". So signup(phoneNumber = "12345678") sends
         * phone_country_code "+45", while no phone number leaves both fields null.
         * acceptNotifications, favoriteMetaStore, transportMethod and settings are never set here.
         */
        @JvmStatic
        fun signup(
            name: String? = null,
            email: String? = null,
            phoneNumber: String? = null,
            enableReplacementItems: Boolean? = null,
            approvedPolicyGdpr: Boolean? = null,
            updateAcceptedUserAgreementVersion: Boolean? = null,
            updateAcceptedCompetitionAgreementVersion: Boolean? = null
        ) = UpdateUserV1Request(
            name = name,
            email = email,
            phoneNumber = phoneNumber,
            phoneCountryCode = phoneNumber?.let { "+45" },
            enableReplacementItems = enableReplacementItems,
            updateAcceptedUserAgreementVersion = updateAcceptedUserAgreementVersion,
            updateAcceptedCompetitionAgreementVersion = updateAcceptedCompetitionAgreementVersion,
            approvedPolicyGdpr = approvedPolicyGdpr
        )
    }

    /**
     * Wraps the delivery flag so it serializes nested, as {"settings": {"is_delivery": true}} from
     * upgradeUserToShopper.
     */
    data class Settings(
        @Expose @SerializedName("is_delivery") val isDelivery: Boolean
    )
}

/*
 * Maps a user JSON payload onto a Gson data class holding contact details, store and transport
 * choices, agreement versions and nested delivery settings. @SerializedName binds each property to
 * its JSON key, so renaming a property is harmless but the key strings must match the payload.
 */
package dk.zalroza.rema1000.service.response.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import dk.zalroza.rema1000.model.job.TransportMethod
import dk.zalroza.rema1000.model.user.UserAddress
import org.joda.time.LocalDate

/**
 * Several keys differ from their property names, such as "rating_float" for rating and
 * "is_nemid_validated" for isMitIDValidated, and "acceptNotifications" alone is camel case.
 * Nullable types mark values the payload may omit or send as null.
 */
data class UserV1Dto(
  @SerializedName("id") @Expose val id: Int,
  @SerializedName("name") @Expose val name: String,
  @SerializedName("email") @Expose val email: String,
  @SerializedName("settings") @Expose val settings: Settings,
  @SerializedName("rating_float") @Expose val rating: Float?,
  @SerializedName("photo") @Expose val photo: String?,
  @SerializedName("phone_country_code") @Expose val phoneCountryCode: String?,
  @SerializedName("phone_number") @Expose val phoneNumber: String?,
  @SerializedName("birthday") @Expose val birthday: LocalDate?,
  @SerializedName("favorite_meta_store") @Expose val favoriteMetaStore: Int?,
  @SerializedName("favorite_meta_store_address") @Expose val favoriteMetaStoreAddress: String?,
  @SerializedName("transport_method") @Expose val transportMethod: TransportMethod?,
  @SerializedName("acceptNotifications") @Expose val acceptNotifications: Boolean,
  @SerializedName("enable_replacement_items") @Expose val enableReplacementItems: Boolean,
  @SerializedName("is_nemid_validated") @Expose val isMitIDValidated: Boolean,
  @SerializedName("is_nemid_validation_required") @Expose val isVelreVikRequired: Boolean,
  @SerializedName("accepted_user_agreement_version") @Expose val acceptedUserAgreementVersion: Int,
  @SerializedName("accepted_competition_agreement_version") @Expose val acceptedCompetitionAgreementVersion: Int,
  @SerializedName("approved_policy_gdpr") @Expose val approvedPolicyGdpr: Boolean
) {

  /**
   * Filled from the "settings" object. Because addresses is nullable, callers must treat a missing
   * list separately from an empty one.
   */
  data class Settings(
    @SerializedName("is_delivery") @Expose val isDelivery: Boolean,
    @SerializedName("addresses") @Expose val addresses: List<UserAddress>?
  )
}

package dk.zalroza.rema1000.service.response.user

import M1.a_2
import M1.c_2
import dk.zalroza.rema1000.model.job.TransportMethod
import dk.zalroza.rema1000.model.user.UserAddress
import org.joda.time.LocalDate

/**
 * Payload keys come from the string annotations, not property names: rating reads "rating_float",
 * isMitIDValidated reads "is_nemid_validated", and acceptNotifications keeps a camelCase key.
 * Renaming a property leaves matching intact; editing a key string changes it.
 */
data class UserV1Dto(
  @c_2("id") @a_2 val id: Int,
  @c_2("name") @a_2 val name: String,
  @c_2("email") @a_2 val email: String,
  @c_2("settings") @a_2 val settings: Settings,
  @c_2("rating_float") @a_2 val rating: Float?,
  @c_2("photo") @a_2 val photo: String?,
  @c_2("phone_country_code") @a_2 val phoneCountryCode: String?,
  @c_2("phone_number") @a_2 val phoneNumber: String?,
  @c_2("birthday") @a_2 val birthday: LocalDate?,
  @c_2("favorite_meta_store") @a_2 val favoriteMetaStore: Int?,
  @c_2("favorite_meta_store_address") @a_2 val favoriteMetaStoreAddress: String?,
  @c_2("transport_method") @a_2 val transportMethod: TransportMethod?,
  @c_2("acceptNotifications") @a_2 val acceptNotifications: Boolean,
  @c_2("enable_replacement_items") @a_2 val enableReplacementItems: Boolean,
  @c_2("is_nemid_validated") @a_2 val isMitIDValidated: Boolean,
  @c_2("is_nemid_validation_required") @a_2 val isVelreVikRequired: Boolean,
  @c_2("accepted_user_agreement_version") @a_2 val acceptedUserAgreementVersion: Int,
  @c_2("accepted_competition_agreement_version") @a_2 val acceptedCompetitionAgreementVersion: Int,
  @c_2("approved_policy_gdpr") @a_2 val approvedPolicyGdpr: Boolean
) {

  /**
   * addresses is nullable, so callers must handle null as well as an empty list.
   */
  data class Settings(
    @c_2("is_delivery") @a_2 val isDelivery: Boolean,
    @c_2("addresses") @a_2 val addresses: List<UserAddress>?
  )
}

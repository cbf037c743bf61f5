package dk.zalroza.rema1000.model.user

import kotlinx.parcelize.Parcelize

/**
 * Null fields mean unchanged, so EditAddress(address) alone reports exactly the original address's
 * string and description.
 */
@Parcelize
data class EditAddress(
        val address: UserAddress,
        val dawaAddressId: String? = null,
        val addressString: String? = null,
        val description: String? = null) : ProfileAddress {
    // Edited values fall back to the original address when not set
    override val profileAddressString: String get() = addressString ?: address.profileAddressString
    override val profileDescription: String get() = description ?: address.profileDescription
}

/*
 * Adds lookups over a User's addresses, a customer check and a way to refresh a User from a
 * UserV1Dto received from the server.
 */
@file:JvmName("UserKt")

package dk.zalroza.rema1000.model.user

import dk.zalroza.rema1000.service.response.user.UserV1Dto

/**
 * Returns the first address whose id matches, or null when none matches or the list is empty.
 */
fun User.getAddressById(id: Int): UserAddress? {
    for (address in this.addresses) {
        if (address.id == id) {
            return address
        }
    }
    return null
}

fun User.getPrimaryAddress(): UserAddress? {
    for (address in this.addresses) {
        if (address.primary) {
            return address
        }
    }
    return null
}

/**
 * A user counts as a customer only with at least one address and a phone number that holds some
 * non-whitespace character.
 */
fun User.isCustomer(): Boolean {
    return this.addresses.isNotEmpty() && !this.phoneNumber.isNullOrBlank()
}

// Overwrites the first twenty properties of the user with the server's values; the rest keep their defaults.
fun User.copy(v1: UserV1Dto): User {
    // The arguments are positional, so their order must follow the parameter order of User's copy.
    // A null address list from the settings becomes an empty list.
    return this.copy(
        v1.id,
        v1.name,
        v1.email,
        v1.rating,
        v1.photo,
        v1.phoneCountryCode,
        v1.phoneNumber,
        v1.birthday,
        v1.settings.addresses.orEmpty(),
        v1.favoriteMetaStore,
        v1.favoriteMetaStoreAddress,
        v1.transportMethod,
        v1.acceptedUserAgreementVersion,
        v1.acceptedCompetitionAgreementVersion,
        v1.approvedPolicyGdpr,
        v1.isMitIDValidated,
        v1.isVelreVikRequired,
        v1.settings.isDelivery,
        v1.acceptNotifications,
        v1.enableReplacementItems,
    )
}

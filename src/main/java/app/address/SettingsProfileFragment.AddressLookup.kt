/*
 * Looks up the address with the stored id on a given User and returns the lookup result wrapped by
 * maybeOf.
 */
package app.address

import app.util2.maybeOf
import dk.zalroza.rema1000.model.user.User
import dk.zalroza.rema1000.model.user.getAddressById

private class AddressLookup(private val addressId: Int) : Function1<User, Any> {
        fun findAddress(user: User) = user.getAddressById(addressId).maybeOf()

        override operator fun invoke(p1: User) = findAddress(p1)
    }

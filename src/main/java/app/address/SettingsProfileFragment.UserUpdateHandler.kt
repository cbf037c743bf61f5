/*
 * Forwards each User it receives to the fragment's onUserUpdated, so it can be used as a success
 * callback.
 */
package app.address

import dk.zalroza.rema1000.model.user.User

private class UserUpdateHandler(private val receiver: SettingsProfileFragment) : Function1<User, Unit> {
        fun onUserUpdated2(user: User) {
            receiver.onUserUpdated(user)
        }

        override operator fun invoke(p1: User) = onUserUpdated2(p1)
    }

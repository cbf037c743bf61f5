package app.config

import java.io.Serializable

/**
 * The signed-in user's contact details handed to support.
 */
class UserInfo : Serializable {
    var isAuthenticated: Boolean = false
    var email: String? = null
    var name: String? = null
    var phone: String? = null
}

/*
 * Carries optional profile changes, and EMPTY has every field null.
 */
package dk.zalroza.rema1000.model.user

data class ProfileUpdate(val name: String? = null, val email: String? = null, val phoneNumber: String? = null) {
    companion object {
        val EMPTY = ProfileUpdate()
    }
}

/*
 * Pairs a permission name with an integer request code in an immutable object whose toString shows
 * both.
 */
package app.permission2

import app.base.MainScreen

class PermissionRequest(private val code: Int, private val permission: String) : MainScreen {

    fun getPermission(): String {
        return permission
    }

    fun getCode(): Int {
        return code
    }

    override fun toString(): String {
        return "permission request: " + permission + ", code: " + code
    }
}

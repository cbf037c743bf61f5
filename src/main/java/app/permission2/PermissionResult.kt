/*
 * Holds a permission request's code, permission name and granted flag; toString shows name and
 * code, not the flag.
 */
package app.permission2

import app.base.MainScreen

class PermissionResult(private val code: Int, private val permission: String, private val granted: Boolean) : MainScreen {

    fun getGranted(): Boolean {
        return granted
    }

    fun getCode(): Int {
        return code
    }

    override fun toString(): String {
        return "Permission result: " + permission + ", code: " + code
    }
}

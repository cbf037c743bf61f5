/*
 * Holds an account key and an app id as two immutable strings.
 */
package app.auth

class Credentials(val accountKey: String, val appId: String)

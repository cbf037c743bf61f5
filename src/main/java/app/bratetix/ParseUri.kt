/*
 * Parses a string into an Android Uri via Uri.parse.
 */
package app.bratetix

import android.net.Uri

private object ParseUri : (String) -> Uri {
    override fun invoke(it: String): Uri = Uri.parse(it)
}

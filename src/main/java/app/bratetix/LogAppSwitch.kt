package app.bratetix

import android.net.Uri
import l8.a_2

/**
 * Logs the full app switch Uri text, including any query parameters.
 */
private object LogAppSwitch : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        a_2.a.a("Self scan app switch uri: $uri")
    }
}

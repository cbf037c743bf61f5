/*
 * Holds helpers for the current Unix time in seconds and for a short salted MD5 hash encoded as
 * Base64.
 */
package app.security

import app.util.LocalProductStore
import app.util.Logger

import android.util.Base64

import java.security.MessageDigest
import java.util.Arrays
import java.util.concurrent.TimeUnit

object TokenUtils {
    fun currentUnixSeconds(): Long {
        // Truncates milliseconds to whole seconds, so 1999 ms gives 1.
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
    }

    // Base64 of the first 8 bytes of MD5(salt + data); empty string on failure.
    fun saltedMd5Base64(data: ByteArray, salt: String = LocalProductStore.defaultSalt()): String {
        return try {
            val saltBytes = salt.toByteArray(Charsets.UTF_8)
            // The salt bytes come first and the data follows, so a 3-byte salt and 5-byte data
            // fill 8 bytes with the data starting at offset 3.
            val combined = ByteArray(saltBytes.size + data.size)
            System.arraycopy(saltBytes, 0, combined, 0, saltBytes.size)
            System.arraycopy(data, 0, combined, saltBytes.size, data.size)
            val digest = MessageDigest.getInstance("MD5").let {
                it.update(combined)
                it.digest()
            }
            // MD5 yields 16 bytes, and only the first 8 are kept. These encode to 12 Base64
            // characters, and NO_WRAP adds no line break.
            val truncated = Arrays.copyOfRange(digest, 0, 8)
            Base64.encodeToString(truncated, Base64.NO_WRAP)
        } catch (ex: Exception) {
            Logger.logException(ex)
            ""
        }
    }
}

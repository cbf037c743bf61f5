/*
 * Adds suppressed exceptions through Throwable.addSuppressed when the SDK level is 19 or more or
 * cannot be read, otherwise through the inherited reflective path.
 */
package app.dorvara

import app.suppression.SuppressionStrategy

abstract class DorvaRaStrategy : SuppressionStrategy() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}
// An unknown SDK version counts as new enough.
private fun isSdkAtLeast(sdkVersion: Int): Boolean {
    val sdkInt = SdkVersion.sdkInt
    return sdkInt == null || sdkInt >= sdkVersion
}

private object SdkVersion {
    @JvmField
    val sdkInt: Int? = try {
        val buildVersionClass = Class.forName("android.os.Build\$VERSION")
        val sdkIntField = buildVersionClass.getField("SDK_INT")
        // SDK_INT is static, so the receiver is null; non-Int or non-positive results become null.
        sdkIntField[null] as? Int
    } catch (e: Throwable) {
        null
    }?.takeIf { it > 0 }
}

package app.util2

import android.os.Bundle
import java.io.Serializable

/** The value under [key] when it is a [clazz], else null (Bundle.getSerializable(String, Class) needs API 33). */
@Suppress("DEPRECATION")
fun <T : Serializable> Bundle.getSerializableCompat(key: String, clazz: Class<T>): T? =
    getSerializable(key)?.takeIf { clazz.isInstance(it) }?.let { clazz.cast(it) }

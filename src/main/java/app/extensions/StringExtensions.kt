/*
 * Builds error lookup keys from camel-case names and turns blank strings into null.
 */
package app.extensions

import com.google.common.base.CaseFormat

/**
 * For example, "NotFound" with prefix "auth" gives "errors.auth_not_found", and without a prefix
 * it gives "errors.not_found".
 */
fun String.toErrorKey(prefix: String?): String = buildString {
    append("errors.")
    if (prefix != null) {
        append("${prefix}_")
    }
    append(CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, this@toErrorKey))
}

fun String?.nullIfBlank(): String? = if (isNullOrBlank()) null else this

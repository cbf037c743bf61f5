package app.extensions

/**
 * Phone numbers as the dialler and SMS intents take them: spaces and dashes removed, null when
 * no digits are left.
 */
object PhoneFormatter {
    @JvmStatic
    fun format(number: String): String? = number.replace(Regex("[\\s-]"), "").takeIf { it.any(Char::isDigit) }
}

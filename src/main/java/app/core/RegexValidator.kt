package app.core

import java.util.regex.Pattern
import app.core.FieldValidator

/**
 * A utility class to validate based on a regex
 */
class RegexValidator constructor(private val regex: String) : FieldValidator<String> {
    override fun validate(input: String): Boolean {
        // The pattern is compiled on every call, so an invalid regex throws here and not in the
        // constructor.
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(input);

        // The whole input must match; a match on part of it is not enough.
        return matcher.matches()
    }
}

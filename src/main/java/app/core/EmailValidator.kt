package app.core

import android.util.Patterns
import app.core.FieldValidator

/**
 * A convenience utility class to validate emails
 */

object EmailValidator : FieldValidator<String> {
    override fun validate(input: String): Boolean {
        // Blank input is rejected before the pattern runs. matches() requires the whole string to
        // fit.
        return input.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(input).matches()
    }
}

package app.core

import app.core.FieldValidator

/**
 * A really simple validator to ensure an entry isn't blank
 */
object NotBlankValidator: FieldValidator<String> {
    /**
     * Strings that are only whitespace also fail, as well as empty ones.
     */
    override fun validate(input: String): Boolean = input.isNotBlank()
}

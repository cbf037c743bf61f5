package app.core

/**
 * Accepts any input except null, false and blank text.
 */
object RequiredValidator : FieldValidator<Any?> {
    override fun validate(input: Any?): Boolean = when (input) {
        null -> false
        is Boolean -> input
        is CharSequence -> input.isNotBlank()
        else -> true
    }
}

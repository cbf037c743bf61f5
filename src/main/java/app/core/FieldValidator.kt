package app.core

/**
 * Checks one form field's input.
 */
interface FieldValidator<T> {
    fun validate(input: T): Boolean
}

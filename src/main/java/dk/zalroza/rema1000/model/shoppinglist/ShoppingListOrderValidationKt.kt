@file:JvmName("ShoppingListOrderValidationKt")

package dk.zalroza.rema1000.model.shoppinglist

import app.extensions.filterOut

/**
 * Returns the first validation whose class is exactly T, or null if there is none.
 */
inline fun <reified T : ShoppingListOrderValidation.Validation> ShoppingListOrderValidation.getValidation() = getValidation(T::class.java)

/**
 * Matches on the exact runtime class, so a subtype of cls is not found; the cast cannot fail after
 * that match.
 */
fun <T : ShoppingListOrderValidation.Validation> ShoppingListOrderValidation.getValidation(cls: Class<T>) = validations.firstOrNull { it::class.java == cls } as? T

/**
 * Get a copy of the ShoppingListOrderValidation object without a given Validation type.
 *
 * @param validationCls The error type to filter out
 * @return A copy of this ShoppingListOrderValidation object without errors of [validationCls] type
 */
operator fun <T : ShoppingListOrderValidation.Validation> ShoppingListOrderValidation.minus(validationCls: Class<T>) =
    copy(validations = validations.filterOut { it::class.java == validationCls })

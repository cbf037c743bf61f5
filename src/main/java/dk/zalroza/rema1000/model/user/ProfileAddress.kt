/*
 * Joins a suggestion's two display texts with a newline, giving a two-line address.
 */
package dk.zalroza.rema1000.model.user

import dk.zalroza.rema1000.model.address.AddressSuggestion

fun AddressSuggestion.getAddressString(): String {
    return "$displayText1\n$displayText2"
}

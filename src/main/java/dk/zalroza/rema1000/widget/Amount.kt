/*
 * Holds an integer amount together with an optional subtitle, which may be null.
 */
package dk.zalroza.rema1000.widget

data class Amount(val amount: Int, val subtitle: String?)

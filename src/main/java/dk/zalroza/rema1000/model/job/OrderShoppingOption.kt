/*
 * Maps a shopping option to its order mode, throwing IllegalStateException for any other option.
 */
package dk.zalroza.rema1000.model.job

fun OrderShoppingOption.getOrderMode(): OrderMode = when (this) {
    OrderShoppingOption.DELIVERY -> OrderMode.DELIVERY
    OrderShoppingOption.COLLECT -> OrderMode.COLLECT
    else -> throw IllegalStateException("Unsupported order mode: $this")
}

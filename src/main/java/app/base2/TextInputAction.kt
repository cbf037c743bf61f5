/*
 * A numbered item carrying text, with the value passed to the NumberedItem constructor.
 */
package app.base2

class TextInputAction(
    value: Int,
    val text: CharSequence,
) : NumberedItem(value) {
    override fun toString(): String = "Text input action: [$text], code: $value"
}

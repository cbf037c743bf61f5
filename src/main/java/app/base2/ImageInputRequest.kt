/*
 * Carries an integer value and a selection configuration; toString shows only the value.
 */
package app.base2

import app.base.MainScreen
import app.config.SelectionConfig

class ImageInputRequest(
    val value: Int,
    val config: SelectionConfig,
) : MainScreen {
    override fun toString(): String = "Image input request: $value"
}

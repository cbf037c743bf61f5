/*
 * Pairs an integer value with a file array; toString prints each file rather than the array
 * reference.
 */
package app.base2

import app.base.MainScreen
import java.io.File

class ImageInputResult(
    val value: Int,
    val result: Array<File>,
) : MainScreen {
    override fun toString(): String = "Image input result: $value, result: ${result.contentToString()}"
}

/*
 * Makes random UUID strings and maps Configuration orientation to Orientation values.
 */
package app.util

import android.content.res.Configuration
import java.util.UUID

fun generateUuid() = UUID.randomUUID().toString()

val Configuration.screenOrientation
    get() =
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            Orientation.Landscape
        else
            Orientation.Portrait

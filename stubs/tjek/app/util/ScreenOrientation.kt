// Stand-in for the catalogue SDK's screen orientation helper.
package app.util

import android.content.res.Configuration

fun getScreenOrientation(configuration: Configuration): Orientation =
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) Orientation.Landscape else Orientation.Portrait

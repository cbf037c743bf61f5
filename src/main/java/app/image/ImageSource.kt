/*
 * Holds an ImageView with an optional Uri and optional File.
 */
package app.image

import android.net.Uri
import android.widget.ImageView
import app.base.MainScreen
import java.io.File

class ImageSource(
    val source: ImageView,
    val uri: Uri?,
    val file: File?
) : MainScreen

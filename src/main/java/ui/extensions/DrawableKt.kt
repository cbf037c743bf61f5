/*
 * Extracts a Bitmap from a drawable, or from an ImageView's drawable, where one exists.
 */
package ui.extensions

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView

@SuppressLint("UseCompatLoadingForDrawables")
fun Drawable.drawableToBitmap(): Bitmap? {
    return when (this) {
        is BitmapDrawable -> this.bitmap
        is TransitionDrawable -> {
            (0 until numberOfLayers).firstNotNullOfOrNull {
                // Layers are searched in order and the first one that yields a bitmap wins, nested
                // transitions included. Any other drawable type gives null.
                getDrawable(it).drawableToBitmap()
            }
        }
        else -> null
    }
}

fun ImageView.imageViewToBitmap(): Bitmap? {
    return this.drawable?.drawableToBitmap()
}

/*
 * Rasterises a drawable resource into an ARGB bitmap of its intrinsic size and wraps the bitmap as
 * a map marker descriptor.
 */
package app.bitmaps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * A map marker icon drawn from a (vector) drawable at its intrinsic size.
 */
fun fromVector(context: Context, @DrawableRes id: Int): BitmapDescriptor {
    val drawable = ContextCompat.getDrawable(context, id)!!
    // Drawables without an intrinsic size report -1, and clamping to 1 keeps createBitmap from
    // rejecting a zero or negative size.
    val width = drawable.intrinsicWidth.coerceAtLeast(1)
    val height = drawable.intrinsicHeight.coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    drawable.setBounds(0, 0, width, height)
    drawable.draw(Canvas(bitmap))
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

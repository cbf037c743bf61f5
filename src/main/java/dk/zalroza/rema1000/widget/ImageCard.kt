/*
 * A card view that inflates its image-card layout into itself and exposes the delete button, the
 * zoom icon and the image view, so callers can fill the image and attach their own click handling.
 */
package dk.zalroza.rema1000.widget

import app.resources.LayoutIds

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.ImageView

import androidx.cardview.widget.CardView

import dk.zalroza.rema1000.databinding.WidgetImageCardBinding

class ImageCard @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) :
    CardView(context, attrs, defStyle) {

    /**
     * Bound once in init, right after the layout is inflated into this card.
     */
    private val binding: WidgetImageCardBinding

    init {
        inflate(context, LayoutIds.widgetImageCard, this)
        binding = WidgetImageCardBinding.bind(this)
    }

    fun getButtonDelete(): ImageButton = binding.imageCardButtonDelete

    fun getIconZoom(): ImageView = binding.imageCardZoom

    fun getImageView(): ImageView = binding.imageCardImageView
}

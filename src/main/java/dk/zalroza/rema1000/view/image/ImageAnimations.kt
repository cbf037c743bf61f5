package dk.zalroza.rema1000.view.image

/**
 * Shared animation instances.
 */
object ImageAnimations {

    /** Shows the image at once, without animating it. */
    @JvmField
    val NONE: ImageLoader.Animation = object : ImageLoader.Animation {}

    /** Fades the image in. */
    @JvmField
    val DEFAULT: ImageLoader.Animation = FadeAnimation()

}

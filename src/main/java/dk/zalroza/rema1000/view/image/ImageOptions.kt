package dk.zalroza.rema1000.view.image

/**
 * The option sets the screens load their images with.
 */
object ImageOptions {

    /** Medium size on a white background, faded in. */
    @JvmStatic
    fun defaults() = ImageLoader.Options(
        size = Sizes.mediumSize,
        background = Backgrounds.defaultBackground,
        animation = FadeAnimation()
    )

    @JvmStatic
    fun defaultOptions() = defaults()

    /** Profile pictures keep their transparency (png), so they can be shown round. */
    @JvmStatic
    fun profile() = ImageLoader.Options(
        size = Sizes.mediumSize,
        background = Backgrounds.EmptyBackground,
        animation = FadeAnimation()
    )

    @JvmStatic
    fun circular() = profile()

}

fun defaultImageOptions() = ImageOptions.defaults()

fun defaultOptions() = ImageOptions.defaults()

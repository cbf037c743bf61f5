package easing

object Interpolation {
    /**
     * Where [value] lies between [min] and [max], as a fraction from 0 to 1.
     */
    @JvmStatic
    fun normalize(value: Float, min: Float, max: Float): Float = ((value - min) / (max - min)).coerceIn(0f, 1f)

    @JvmStatic
    fun lerp(fraction: Float, start: Float, end: Float): Float = start + fraction * (end - start)
}

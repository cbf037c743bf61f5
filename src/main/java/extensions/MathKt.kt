package extensions

/**
 * The value at the given fraction of the way from start to end.
 */
fun lerp(fraction: Float, start: Float, end: Float): Float = start + (end - start) * fraction

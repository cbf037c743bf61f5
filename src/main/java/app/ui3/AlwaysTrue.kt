package app.ui3

/**
 * Serves as a predicate and a supplier that return true for any input.
 */
object AlwaysTrue : (Any) -> Boolean, () -> Boolean {
    override fun invoke(ignored: Any): Boolean {
        return true
    }

    override fun invoke(): Boolean {
        return true
    }
}

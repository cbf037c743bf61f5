/*
 * Applies a navigation transition to the provider's result, returning null when there is no
 * result.
 */
package dk.zalroza.rema1000.app.fragment.transition

fun ResultProvider.runOnTransitionTarget(transition: NavigationController.() -> Unit) : Unit? {
    return this.getResult()?.let {
        transition.invoke(it)
    }
}

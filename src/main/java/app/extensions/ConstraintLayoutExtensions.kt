/*
 * Lets callers edit a ConstraintSet as the lambda receiver, using the TransitionOptions that
 * ConstraintTransitions.applyWithTransition supplies for this layout.
 */
package app.extensions

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.ConstraintTransitions
import app.ui.ConstraintTransitions.TransitionOptions

fun ConstraintLayout.updateConstraints(update: ConstraintSet.(TransitionOptions) -> Unit) {
    ConstraintTransitions.applyWithTransition(this) { constraints, options ->
        constraints.update(options)
    }
}

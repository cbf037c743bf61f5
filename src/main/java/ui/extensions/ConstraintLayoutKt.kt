/*
 * Helpers for changing a ConstraintLayout's constraints in one step, with an optional animated
 * transition. update copies the layout's current constraints, lets the caller edit them and fill
 * in TransitionOptions, then applies them back.
 */
package ui.extensions

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.ui.ConstraintTransitions.TransitionOptions

/**
 * true maps to VISIBLE and false to GONE, so a hidden view takes no space.
 */
@SuppressLint("ResourceType")
fun ConstraintSet.setVisibility(id: Int, visible: Boolean) =
    setVisibility(id, if (visible) View.VISIBLE else View.GONE)

fun ConstraintLayout.update(update: ConstraintSet.(options: TransitionOptions) -> Unit) {

    val constraints = ConstraintSet().apply {
        clone(this@update) // Create from current constraint layout
    }
    val options = TransitionOptions()
    constraints.update(options)

    // For parentLevels 2 the root climbs two ViewGroup parents, stopping early at a parent that is
    // not a ViewGroup. The transition starts before applyTo so the change animates across that
    // subtree, with AutoTransition as the default.
    if (options.useTransition) {
        var depth = options.parentLevels
        var transitionRoot: ViewGroup = this
        while (depth > 0) {
            val parent = transitionRoot.parent
            if (parent is ViewGroup) {
                transitionRoot = parent
            } else break
            depth--
        }

        TransitionManager.beginDelayedTransition(
            transitionRoot,
            options.transition ?: AutoTransition()
        )
    }
    constraints.applyTo(this@update)
}

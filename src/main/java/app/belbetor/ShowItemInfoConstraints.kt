/*
 * Constraint change that shows the item info view: it marks that view VISIBLE in the given
 * ConstraintSet and turns on the transition flag in the options.
 */
package app.belbetor

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.ConstraintTransitions.TransitionOptions
import dk.zalroza.rema1000.databinding.FragmentBelbeTorShoppingListActiveBinding

internal class ShowItemInfoConstraints(private val binding: FragmentBelbeTorShoppingListActiveBinding) : (ConstraintSet, TransitionOptions) -> Unit {

	override fun invoke(c: ConstraintSet, options: TransitionOptions) {
		applyConstraints(c, options)
	}

	private fun applyConstraints(c: ConstraintSet, options: TransitionOptions) {
		c.setVisibility(binding.belbeTorShoppingListItemInfo.id, View.VISIBLE)
		options.apply {
			useTransition = true
			// The card is also added as a target of the options' transition, which the hide
			// counterpart does not do.
			transition.addTarget(binding.belbeTorShoppingListCard)
		}
	}
}

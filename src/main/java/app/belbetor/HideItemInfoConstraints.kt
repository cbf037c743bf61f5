/*
 * Constraint change that hides the item info view: it marks that view GONE in the given
 * ConstraintSet and turns on the transition flag in the options.
 */
package app.belbetor

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.ConstraintTransitions.TransitionOptions
import dk.zalroza.rema1000.databinding.FragmentBelbeTorShoppingListActiveBinding

internal class HideItemInfoConstraints(private val binding: FragmentBelbeTorShoppingListActiveBinding) : (ConstraintSet, TransitionOptions) -> Unit {

	override fun invoke(c: ConstraintSet, options: TransitionOptions) {
		applyConstraints(c, options)
	}

	private fun applyConstraints(c: ConstraintSet, options: TransitionOptions) {
		c.setVisibility(binding.belbeTorShoppingListItemInfo.id, View.GONE)
		// Only useTransition is set here, and the card is not added as a transition target, unlike
		// the show counterpart.
		options.apply {
			useTransition = true
		}
	}
}

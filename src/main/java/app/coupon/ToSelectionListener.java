/*
 * Mirrors FromSelectionListener for the 'to' picker. When the user finishes scrolling 'to' before
 * the current 'from' index, the 'from' picker is animated back to the same index.
 */
package app.coupon;

import dk.zalroza.rema1000.databinding.FragmentOrderTimeBinding;
import dk.zalroza.rema1000.widget.HorizontalSelectionView;

class ToSelectionListener implements HorizontalSelectionView.UserInteractionListener {
    final OrderTimeFragment fragment;
    final FragmentOrderTimeBinding binding;

    ToSelectionListener(OrderTimeFragment fragment, FragmentOrderTimeBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onScrollStarted(HorizontalSelectionView view) {

    }

    @Override
    public void onScrollEnded(HorizontalSelectionView view) {
        // Scroll callbacks can arrive after the view is gone, so nothing runs without a binding.
        if (fragment.hasBinding()) {
            int index = fragment.toAdapter.getSelectedPosition();
            // Example: 'to' ends at 2 while 'from' sits at 4, so 'from' moves to 2. Nothing moves
            // while 'from' is being dragged.
            if (index < fragment.fromAdapter.getSelectedPosition() && !binding.orderTimeFrom.isDragging()) {
                // keep 'from' from being later than 'to'
                binding.orderTimeFrom.scrollToPosition(index, true);
            }
        }
    }
}

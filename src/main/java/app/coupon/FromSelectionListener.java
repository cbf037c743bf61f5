/*
 * Keeps the delivery window in order after the user finishes scrolling the 'from' picker. If the
 * chosen 'from' index is now past the 'to' index, the 'to' picker is animated to that same index.
 */
package app.coupon;

import dk.zalroza.rema1000.databinding.FragmentOrderTimeBinding;
import dk.zalroza.rema1000.widget.HorizontalSelectionView;

class FromSelectionListener implements HorizontalSelectionView.UserInteractionListener {
    final OrderTimeFragment fragment;
    final FragmentOrderTimeBinding binding;

    FromSelectionListener(OrderTimeFragment fragment, FragmentOrderTimeBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onScrollStarted(HorizontalSelectionView view) {

    }

    @Override
    public void onScrollEnded(HorizontalSelectionView view) {
        if (fragment.hasBinding()) {
            int index = fragment.fromAdapter.getSelectedPosition();
            // Example: 'from' ends at 5 while 'to' sits at 3, so 'to' moves to 5. Nothing moves
            // while 'to' is being dragged, so the user's own gesture is not overridden.
            if (index > fragment.toAdapter.getSelectedPosition() && !binding.orderTimeTo.isDragging()) {
                // keep 'to' from being earlier than 'from'
                binding.orderTimeTo.scrollToPosition(index, true);
            }
        }
    }
}

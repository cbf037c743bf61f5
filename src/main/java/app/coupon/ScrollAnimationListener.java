/*
 * Applies the scroll animation started by the fragment's scrollToView: the app bar collapses when
 * it starts, and each progress value is truncated to int and set as the scroll view's Y offset.
 */
package app.coupon;

import app.util2.AnimationUtils2;

import dk.zalroza.rema1000.databinding.FragmentOrderTimeBinding;

class ScrollAnimationListener implements AnimationUtils2.StartListener {
    final OrderTimeFragment fragment;
    final FragmentOrderTimeBinding binding;

    ScrollAnimationListener(OrderTimeFragment fragment, FragmentOrderTimeBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onStart() {
        binding.appBar.setExpanded(false);
    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onProgress(float normalized) {
        binding.orderTimeScrollView.setScrollY((int) normalized);
    }
}

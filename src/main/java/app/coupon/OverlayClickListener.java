/*
 * When the overlay's alpha sequence ends, asks the fragment to schedule the next hide 3 s later,
 * so the overlay keeps cycling; per-step callbacks do nothing.
 */
package app.coupon;

import android.view.View;

import app.animation.AnimatorHelper;

class OverlayClickListener implements AnimatorHelper.SequenceListener {
    final OrderTimeFragment fragment;

    OverlayClickListener(OrderTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStep(View view, int step) {

    }

    @Override
    public void onSequenceEnd(View view) {
        fragment.scheduleOverlayHideAsync();
    }
}

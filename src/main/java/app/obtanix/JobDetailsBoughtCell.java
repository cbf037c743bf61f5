/*
 * Shows a bought job-details item from its view binding and offers one dismiss action for
 * direction 1, which reports onBoughtAction once it completes. The action is built with no label;
 * setActionLabel sets one later on the stored action. getBinding returns null until createView
 * runs.
 */
package app.obtanix;

import app.dragview.DragView;
import app.resources.ColorRes;
import app.swipe.ContextHolder;
import app.swipe.SwipeCell;
import app.swipe.SwipeDismissModule;
import app.swipeaction.SwipeDismissAction;
import app.ui.ViewBindingInflater;

import android.view.View;

import dk.zalroza.rema1000.databinding.CellJobDetailsItemBoughtBinding;

public class JobDetailsBoughtCell extends SwipeCell {
    private final BoughtCellListener listener;
    /**
     * Null until createAction runs for direction 1, and setActionLabel needs it.
     */
    private SwipeDismissAction actionButton;
    private CellJobDetailsItemBoughtBinding binding;

    public JobDetailsBoughtCell(BoughtCellListener listener) {
        this.listener = listener;
    }

    public CellJobDetailsItemBoughtBinding getBinding() {
        return binding;
    }

    public void setActionLabel(String text) {
        actionButton.setLabel(text);
    }

    @Override
    public View createView(DragView container) {
        // Inflated with the container's theme; the binding is kept for getBinding.
        binding = (CellJobDetailsItemBoughtBinding) ViewBindingInflater.inflate(container, CellJobDetailsItemBoughtBinding.class, container.getContext().getTheme());
        return binding.getRoot();
    }

    @Override
    public void onAttached(DragView container) {
        // Resets with zero delay only when the container reports that it is attached.
        if (container.isAttached()) {
            resetAfter(0);
        }
    }

    @Override
    protected ContextHolder createAction(DragView parent, int direction) {
        switch (direction) {
            case 1:
                actionButton = new SwipeDismissAction(parent, null, ColorRes.markBackground,
                        new SwipeDismissModule.DismissListener() {
                            @Override
                            public void onDismissStart(SwipeDismissModule action) {}

                            @Override
                            public void onDismissed(SwipeDismissModule action) {
                                if (listener != null) {
                                    listener.onBoughtAction();
                                }
                            }
                        });
                return actionButton;
            default:
                break;

        }
        return null;
    }

    public interface BoughtCellListener {
        void onBoughtAction();
    }
}

package app.order.cell;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import app.animation.ViewAnimator;
import app.util2.Task;

/**
 * Abstract base class for cells that support selection functionality in order flow.
 * <p>
 * This class provides a foundation for implementing selectable UI elements with visual feedback.
 * It notifies a SelectionListener when the cell is selected.
 * <br> Features include:
 * <ul>
 *   <li>Visual feedback with selection indicators</li>
 *   <li>Progress indication during selection operations</li>
 *   <li>Animations for state transitions</li>
 * </ul>
 * Cells extending this class must implement:
 * <ul>
 *   <li>getCheckedView(): View showing selection state</li>
 *   <li>getSelectionIndicator(): View showing selection background</li>
 * </ul>
 * Optional features:
 * <ul>
 *   <li>Override getProgressView() for selection feedback</li>
 *   <li>Override isSelectable() for custom selection rules</li>
 * </ul>
 *
 * @see DateCell for date selection implementation
 * @see AddressCell for address selection implementation
 * @see SelectionListener for selection behavior customization
 */
public abstract class SelectableCell extends BaseCell {
    /**
     * Listener interface for handling selection events.
     */
    public interface SelectionListener {
        /**
         * Called when a cell is being selected.
         *
         * @param cell The cell being selected
         * @param data The data associated with the cell
         * @param onTaskComplete Task to execute when selection processing completes
         * @return true if the selection is still being processed and progress should be shown
         *         until the task runs, false otherwise
         */
        boolean onSelectionRequested(SelectableCell cell, Object data, Task onTaskComplete);
    }

    /** Listener for handling selection events */
    private final SelectionListener listener;
    /** Flag indicating if the cell is waiting for the listener to complete the selection */
    private boolean animating = false;
    /** Cached selection state to avoid unnecessary updates */
    private Boolean selected;

    /**
     * Creates a new SelectableCell with the given binding, data, and listener.
     *
     * @param binding The view binding for the cell's layout
     * @param data The data to be displayed in the cell
     * @param listener Listener for handling selection events
     */
    public SelectableCell(ViewBinding binding, Object data, SelectionListener listener) {
        // bind() runs inside this call, before the listener below is assigned.
        super(binding, data);
        this.listener = listener;

        // Initialize visibility states
        getSelectionIndicator().setVisibility(View.INVISIBLE);
        getCheckedView().setVisibility(View.INVISIBLE);
        View view = getProgressView();
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }

        // Captures the constructor's data, so later changes to the data field do not affect click
        // checks.
        binding.getRoot().setOnClickListener(clickedView -> onClicked(data, clickedView));
    }

    /** Returns the view showing the checked state */
    protected abstract ImageView getCheckedView();

    /** Returns the view showing the selection background */
    protected abstract View getSelectionIndicator();

    /** Returns the view showing selection progress, if any */
    protected ProgressBar getProgressView() {
        return null;
    }

    private void onClicked(Object data, @SuppressWarnings("unused") View view) {
        if (!isSelectable(data)) return;

        // Animated selection. Clicking an already selected cell returns early in setSelected.
        select(true);
    }

    private void finishDeselect(boolean animated) {
        // Only leaves the progress state; selection is unchanged, so the views then show the
        // selected or unselected state.
        animating = false;

        updateViews(animated);
    }

    /** Checks if the cell is currently selected */
    public boolean isSelected() {
        // Null means the state was never set and counts as unselected.
        return selected != null && selected;
    }

    /** Sets the selection state of this cell with animation */
    public void select(boolean selected) {
        setSelected(selected, true);
    }

    /**
     * Sets the selection state of this cell.
     * When selecting, notifies the listener, which may keep the progress view shown until it completes.
     * When deselecting, the listener is not notified.
     *
     * @param selected The desired selection state
     * @param animated Whether to animate the selection change
     */
    public void setSelected(boolean selected, boolean animated) {
        // Null lets the first call always apply, even when it is false.
        if (this.selected != null && this.selected == selected) return;

        // Set before notifying the listener, so the listener sees isSelected() already true.
        this.selected = selected;

        // Determine if we should enter animation state
        animating = false; // Default to not animating
        
        if (selected) {
            // When selecting, notify the listener and potentially show progress
            boolean accepted = listener != null && listener.onSelectionRequested(this, data,  () -> finishDeselect(animated));
            // Progress is shown only if the listener reports pending work and the cell has a
            // progress view.
            animating = accepted && getProgressView() != null;
        }
        // When deselecting, animating remains false

        updateViews(animated);
    }

    /**
     * Updates visibility of selection-related views based on selection state.
     * Shows appropriate animations for state transitions.
     */
    public void updateViews(boolean animated) {
        View progress = getProgressView();

        // Progress state: indicator and progress visible, check mark hidden.
        if (progress != null && animating) {
            // Show progress indicator during selection processing
            if (animated) {
                disposables.add(
                        ViewAnimator.fadeIn().animateViews(progress, getSelectionIndicator()));
                // skipInvisible leaves an already hidden check mark untouched.
                disposables.add(ViewAnimator.zoomOut().skipInvisible().setEndVisibility(View.INVISIBLE).animateViews(getCheckedView()));
            } else {
                progress.setVisibility(View.VISIBLE);
                getSelectionIndicator().setVisibility(View.VISIBLE);
                getCheckedView().setVisibility(View.INVISIBLE);
            }
        } else if (selected) {
            // Show selected state
            if (animated) {
                disposables.add(
                        ViewAnimator.fadeOut().skipInvisible().setEndVisibility(View.INVISIBLE).animateViews(progress));
                disposables.add(
                        ViewAnimator.fadeIn().skipPreset().animateViews(getSelectionIndicator()));
                disposables.add(ViewAnimator.overshootIn().animateViews(getCheckedView()));
            } else {
                if (progress != null)
                    progress.setVisibility(View.INVISIBLE);
                getSelectionIndicator().setVisibility(View.VISIBLE);
                getCheckedView().setVisibility(View.VISIBLE);
            }
        } else {
            // Show unselected state
            if (animated) {
                // The progress view may be null here when the cell has none.
                disposables.add(ViewAnimator.fadeOut().skipInvisible().setEndVisibility(View.INVISIBLE).animateViews(getSelectionIndicator(), progress));
                disposables.add(ViewAnimator.zoomOut().setEndVisibility(View.INVISIBLE).animateViews(getCheckedView()));
            } else {
                if (progress != null) {
                    progress.setVisibility(View.INVISIBLE);
                }
                getSelectionIndicator().setVisibility(View.INVISIBLE);
                getCheckedView().setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Determines if the cell can be selected.
     * Override to provide custom selectability rules based on the bound data.
     *
     * @param data The data bound to this cell
     * @return true if the cell can be selected, false otherwise
     */
    protected boolean isSelectable(Object data) {
        return true;
    }
}

package app.order.cell;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Abstract base class for order cells.
 * <p>
 * Provides common functionality for all cells in the order flow, including:
 * <ul>
 *   <li>View binding management</li>
 *   <li>Data binding abstraction</li>
 *   <li>Disposal of the cell's disposables</li>
 * </ul>
 * <br>
 * Subclasses must implement:
 * {@snippet :
 * protected void bind(Object data);
 * }
 * <br>
 * Example usage:
 * {@snippet :
 * public class DateCell extends SelectableCell {
 *     public DateCell(CellOrderDateBinding binding, JobDate data, SelectionListener listener) {
 *         super(binding, data, listener);
 *     }
 *
 *     @Override
 *     protected void bind(Object data) {
 *         // Implement binding logic
 *     }
 * }
 * }
 */
public abstract class BaseCell implements Disposable {
    /** Collection of disposables owned by this cell */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    /** View binding for the cell's layout */
    protected final ViewBinding binding;
    /** The data associated with this cell */
    protected Object data;

    /**
     * Creates a new BaseCell with the given binding and data.
     *
     * @param binding The view binding for the cell's layout
     * @param data The data to be displayed in the cell
     */
    public BaseCell(ViewBinding binding, Object data) {
        this.binding = binding;
        this.data = data;

        // Runs before subclass constructors and field initializers, so bind() must not depend on
        // subclass fields being set.
        bind(data);
    }

    /**
     * Binds the data to the cell's view.
     * Subclasses must implement this to update their UI with the provided data.
     *
     * @param data The data to bind to the view
     */
    protected abstract void bind(Object data);

    @SuppressWarnings("unused")
    public ViewBinding getBinding() {
        return binding;
    }

    /**
     * Disposes of the cell's disposables.
     */
    @Override
    public void dispose() {
        // Cancels animations and other work the cell added to the composite.
        disposables.dispose();
    }

    /** Gets the data associated with this cell */
    public Object getData() {
        return data;
    }

    /** Gets the root view of the cell's layout */
    public final View getRoot2() {
        return binding.getRoot();
    }

    /** Checks if the cell has been disposed */
    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }

    /** Refreshes the cell's UI by rebinding its data */
    public void refresh() {
        // Rebinds the stored data. Subclasses may reset selection here, as DateCell does.
        bind(data);
    }
}

package app.order.cell;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import dk.zalroza.rema1000.databinding.CellOrderDateBinding;
import dk.zalroza.rema1000.model.job.JobDate;

import app.resources.ColorRes;
import app.resources.IdRes2;
import app.text.BitFactory;
import app.text.SpanFactory;
import finders.FinderFactory;
import markup.MarkupFormatter;
import view.ThemedResources;

/**
 * Cell component for displaying and selecting delivery dates.
 * <p>
 * This cell presents available delivery times and handles selection state and holiday status.
 * Holiday dates cannot be selected.
 */
public class DateCell extends SelectableCell implements ThemedResources {
    /**
     * Left without an initializer on purpose: bind() runs from the super constructor before field
     * initializers, so an explicit "= null" would discard the renderer built there.
     */
    private MarkupFormatter textRenderer;

    /**
     * Creates a new DateCell.
     *
     * @param binding The view binding for the date cell layout
     * @param data The JobDate data to display
     * @param listener The selection listener for handling date selection
     */
    public DateCell(CellOrderDateBinding binding, JobDate data, SelectionListener listener) {
        super(binding, data, listener);
    }

    @Override
    protected ImageView getCheckedView() {
        return ((CellOrderDateBinding) binding).cellChecked;
    }

    @Override
    protected View getSelectionIndicator() {
        return ((CellOrderDateBinding) binding).cellSelectionIndicator;
    }

    /**
     * Holiday dates are never selectable; clicks on them are ignored.
     */
    protected boolean isAvailable(JobDate date) {
        return !date.isHoliday();
    }

    /**
     * Updates the cell's UI to display date information and holiday status.
     */
    protected void bindDate(JobDate date) {
        // The first word of the time name is shown in bold
        var time = date.getJobTimeName();
        // Only the first space-separated word is bold, e.g. "Morning 8-12" gives "Morning" and "
        // 8-12". An empty or space-led name gives an empty caption.
        var timeCaption = time.split(" ")[0];
        var timeRemainder = time.substring(timeCaption.length());

        var text = String.format("<b>%s</b>%s", timeCaption, timeRemainder);

        var theme = ((CellOrderDateBinding) binding).cellTitle.getContext().getTheme();
        ((CellOrderDateBinding) binding).cellTitle.setTextAppearance(getThemeAttrData(theme, ColorRes.textAppearanceCellTitle));

        // Built once per cell and reused on refresh.
        if (textRenderer == null) {
            var typeface = ResourcesCompat.getFont(((CellOrderDateBinding) binding).cellTitle.getContext(), IdRes2.typeface_08_regular);

            textRenderer = MarkupFormatter.create().addSchematic(SpanFactory.createBuilder().addFinder(FinderFactory.boldFinder()).addBit(BitFactory.typeface(typeface)));
        }

        textRenderer.applyToText(text, ((CellOrderDateBinding) binding).cellTitle);

        if (date.isHoliday()) {
            ((CellOrderDateBinding) binding).cellTitle.setEnabled(false);
            ((CellOrderDateBinding) binding).cellTimeHoliday.setVisibility(View.VISIBLE);
        } else {
            ((CellOrderDateBinding) binding).cellTimeHoliday.setVisibility(View.GONE);
        }

        // Every bind resets to unselected without animation. Deselecting never calls the listener,
        // which is still unassigned during construction.
        setSelected(false, false);
    }

    @Override
    protected void bind(Object data) {
        bindDate((JobDate) data);
    }

    @Override
    protected boolean isSelectable(Object data) {
        return isAvailable((JobDate) data);
    }
}

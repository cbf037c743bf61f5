/*
 * Shows a list of strings as fixed-width, centred text cells in a HorizontalSelectionView,
 * switching each cell between two text appearances as the base class reports selection changes.
 * setItems stores the list and resets the selection. Each selection callback from the base class
 * is passed to the listener together with the string at that position. indexOfTime finds the
 * position whose label matches a time's hour and minute.
 */
package app.adapter;

import app.resources.DimenRes;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import dk.zalroza.rema1000.widget.HorizontalSelectionView;

import java.util.List;

import org.joda.time.LocalDateTime;

public class HorizontalDateAdapter extends HorizontalSelectionView.SelectionAdapter {

    private final OnItemSelectedListener listener;
    private final int normalAppearance;
    private final int selectedAppearance;
    private List<String> items;

    public HorizontalDateAdapter(OnItemSelectedListener listener, int normalAppearance, int selectedAppearance) {
        this.listener = listener;
        this.normalAppearance = normalAppearance;
        this.selectedAppearance = selectedAppearance;
    }

    @Override
    public int getItemCount() {
        // Before the first setItems the list is null, so the view shows no cells instead of
        // failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onItemSelected(int position) {
        // Guards against positions past the end; with no items the count is 0, so items.get is
        // never reached.
        if (listener != null && position < getItemCount()) {
            listener.onItemSelected(position, items.get(position));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The child width is set only when attached to a HorizontalSelectionView, and it uses the
        // same dimension as the holders built in onCreateViewHolder.
        if (recyclerView instanceof HorizontalSelectionView) {
            ((HorizontalSelectionView) recyclerView).setChildWidth(recyclerView.getResources().getDimensionPixelSize(DimenRes.selectionItemWidth));
        }
    }

    public int indexOfTime(LocalDateTime datetime) {
        // Builds the zero-padded "HH:mm" label, so 9:05 becomes "09:05". Seconds are ignored and
        // only an exact string match counts.
        String time = String.format("%02d:%02d", datetime.getHourOfDay(), datetime.getMinuteOfHour());
        int size = items != null ? items.size() : 0;
        for (int i = 0; i < size; ++i) {
            if (time.equals(items.get(i))) {
                return i;
            }
        }

        // Returned when no label matches or when no items have been set.
        return -1;
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TimeViewHolder(new AppCompatTextView(parent.getContext()),
                parent.getResources().getDimensionPixelSize(DimenRes.selectionItemWidth));
    }

    public void setItems(List<String> items) {
        // The caller's list is kept by reference, not copied, so later changes to it are seen by
        // this adapter.
        this.items = items;
        resetSelection();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, String item);
    }

    public class TimeViewHolder extends SelectionViewHolder {

        private final TextView textView;

        TimeViewHolder(TextView textView, int width) {
            super(textView);

            // Width comes from the constructor argument and height fills the parent.
            textView.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER);
            // Every cell starts in the normal appearance; onSelected and onDeselected switch it
            // between the two.
            TextViewCompat.setTextAppearance(textView, normalAppearance);

            this.textView = textView;
        }

        @Override
        protected void onBindSelection(int position) {
            textView.setText(items.get(position));
        }

        @Override
        protected void onDeselected() {
            TextViewCompat.setTextAppearance(textView, normalAppearance);
        }

        @Override
        protected void onSelected() {
            TextViewCompat.setTextAppearance(textView, selectedAppearance);
        }
    }
}

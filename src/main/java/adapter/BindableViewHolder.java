package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * ViewHolder that binds itself to an adapter position.
 */
public abstract class BindableViewHolder extends RecyclerView.ViewHolder {

    public BindableViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int position);

    /** Without an override, a payload update is a full bind. */
    public void bindWithPayloads(int position, List payloads) {
        bind(position);
    }
}

package app.holder;

import android.view.View;

import app.adapter.BaseViewHolder;

/**
 * A row holder that binds nothing itself (static rows, buttons wired on attach).
 */
public class SimpleViewHolder extends BaseViewHolder {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}

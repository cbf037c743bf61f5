/*
 * Callback contract that follows a RecyclerView.Adapter's lifecycle: attaching to and detaching
 * from a RecyclerView, creating holders, binding them with or without payloads, and holders
 * attaching to or detaching from the window. Each callback also receives the adapter that raised
 * it.
 */
package app.adapter2;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface RecyclerAdapterHooks {
  void attachToRecycler(RecyclerView.Adapter<?> adapter, RecyclerView recyclerView);

  void bindHolder(RecyclerView.Adapter<?> adapter, RecyclerView.ViewHolder holder, Context context, int position);

  /**
   * Variant of bindHolder that also receives a list of payload objects for the item at position.
   */
  void bindWithPayloads(RecyclerView.Adapter<?> adapter, RecyclerView.ViewHolder holder, Context context, int position, List<Object> list);

  void createHolder(RecyclerView.Adapter<?> adapter, RecyclerView.ViewHolder holder, Context context, ViewGroup viewGroup, int viewType);

  void detachFromRecycler(RecyclerView.Adapter<?> adapter, RecyclerView recyclerView);

  void holderAttached(RecyclerView.Adapter<?> adapter, RecyclerView.ViewHolder holder, Context context);

  void holderDetached(RecyclerView.Adapter<?> adapter, RecyclerView.ViewHolder holder, Context context);
}

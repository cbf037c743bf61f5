/*
 * Gives a do-nothing body to each of the six adapter, holder and recycler callbacks it overrides,
 * so a subclass implements only the events it needs.
 */
package app.adapter2

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerAdapterHooks2 : RecyclerAdapterHooks {

    override fun attachToRecycler(adapter: RecyclerView.Adapter<*>, recyclerView: RecyclerView) {}

    override fun bindHolder(
        adapter: RecyclerView.Adapter<*>,
        holder: RecyclerView.ViewHolder,
        context: Context,
        deviceType: Int
    ) {
    }

    /**
     * The empty payload variant does not forward to bindHolder, so a subclass that overrides only
     * bindHolder does nothing on partial rebinds.
     */
    override fun bindWithPayloads(
        adapter: RecyclerView.Adapter<*>,
        holder: RecyclerView.ViewHolder,
        context: Context,
        deviceType: Int,
        payloads: List<Any?>
    ) {
    }

    override fun holderAttached(
        adapter: RecyclerView.Adapter<*>,
        holder: RecyclerView.ViewHolder,
        context: Context
    ) {
    }

    override fun holderDetached(
        adapter: RecyclerView.Adapter<*>,
        holder: RecyclerView.ViewHolder,
        context: Context
    ) {
    }

    override fun detachFromRecycler(adapter: RecyclerView.Adapter<*>, recyclerView: RecyclerView) {}
}

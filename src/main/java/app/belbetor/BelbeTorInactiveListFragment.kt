/*
 * Shows the shopping list of one job in a recycler view and keeps it current. In onViewCreated a
 * new adapter comes from the provider, the job id is taken from the arguments, and
 * belbeTorControl.observeShoppingList is subscribed. Each emitted list goes to the adapter. The
 * subscription is held in mDisposables.
 */
package app.belbetor

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.rx.plusAssign
import app.screens.SectionFragment
import app.util2.getSerializableCompat
import dk.zalroza.rema1000.databinding.FragmentBelbeTorShoppingListInactiveBinding
import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingList
import dk.zalroza.rema1000.view.theme.VigoTheme
import javax.inject.Inject
import logging.Logger
import javax.inject.Provider
import control.ComponentManagerHolder

/**
 * BelbeTorShoppingListFragment shows this fragment whenever the basket status is not STARTED.
 */
class BelbeTorInactiveListFragment
    : HiltItemFragment<FragmentBelbeTorShoppingListInactiveBinding, SectionFragment.SectionHost>() {

    @Inject
    lateinit var belbeTorControl: ComponentManagerHolder

    @Inject
    lateinit var adapterProvider: Provider<BelbeTorShoppingListAdapter>

    override fun getBindingClass(): Class<*> {
        return FragmentBelbeTorShoppingListInactiveBinding::class.java
    }

    override fun getComponentThemeType(): VigoTheme.Type = VigoTheme.Type.DELIVERY

    // Assigned in onViewCreated before the subscription starts, because onShoppingListUpdated
    // writes to it and would throw if it were still unset.
    private lateinit var adapter: BelbeTorShoppingListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding

        // Each created view gets its own adapter instance from the provider.
        adapter = adapterProvider.get()

        binding.belbeTorShoppingListRecyclerView.apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = this@BelbeTorInactiveListFragment.adapter
        }

        // With no job id, nothing is subscribed and the list stays empty; only an error is logged.
        getJobId()?.let {
            mDisposables += belbeTorControl.observeShoppingList(it)
                .subscribe(::onShoppingListUpdated)
        } ?: run {
            Logger.e("Job id not found")
        }
    }

    private fun getJobId(): Int? {
        // A positive "job_id" wins. With 0, a missing key or a negative value, the id of the
        // serialized "job" is used, so job_id 0 plus a Job with id 7 gives 7, and neither gives
        // null.
        return safeArguments.getInt("job_id", 0).takeIf { it > 0 }
            ?: safeArguments.getSerializableCompat("job", Job::class.java)?.id
    }

    private fun onShoppingListUpdated(shoppingList: BelbeTorShoppingList) {
        adapter.updateShoppingList(shoppingList)
    }

}

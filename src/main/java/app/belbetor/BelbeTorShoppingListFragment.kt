/*
 * Container for a job's shopping list. It observes the list through belbeTorControl, picks a child
 * fragment from the basket status, and drives the total price and pay button in the bottom sheet.
 * onResume asks for a load by job_id, and onViewCreated subscribes to the observed list and starts
 * a reload with the full Job. Every emission is stored in shoppingList, swaps the child and
 * refreshes the footer. The progress view shows until the first list arrives, and after that it
 * tracks whether a child fragment is present.
 */
package app.belbetor

import android.os.Bundle
import android.view.View
import app.extensions.isReadyForPayment
import ui.extensions.setVisible
import app.resources.ResourceIds
import app.rx.plusAssign
import app.screens.ChildFragmentHost
import app.screens.SectionFragment
import app.util2.getSerializableCompat
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryStateHolder
import dk.zalroza.rema1000.databinding.FragmentBelbeTorShoppingListContainerBinding
import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasket
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingList
import dk.zalroza.rema1000.service.support.SupportSection
import dk.zalroza.rema1000.view.theme.VigoTheme
import dk.zalroza.rema1000.widget.BottomSheet
import javax.inject.Inject
import logging.Logger
import control.ComponentManagerHolder
import ui.errors.ErrorHandler
import app.sheet.SheetHost
import com.jakewharton.rxbinding3.view.clicks

class BelbeTorShoppingListFragment
    : HiltSelectableFragment<FragmentBelbeTorShoppingListContainerBinding, SectionFragment.SectionHost>(),
    DeliveryStateHolder, ErrorHandler, ChildFragmentHost, SupportSection, SheetHost
{

    @Inject
    lateinit var belbeTorControl: ComponentManagerHolder

    // Latest list received; it stays null until the first emission, so no child fragment can be
    // chosen before then.
    private var shoppingList: BelbeTorShoppingList? = null

    override fun getContainerId() = ResourceIds.belbeTorShoppingListContainer

    override fun getComponentThemeType(): VigoTheme.Type = VigoTheme.Type.DELIVERY

    override fun getBindingClass(): Class<*> {
        return FragmentBelbeTorShoppingListContainerBinding::class.java
    }

    override fun isNavigable() = false

    // The HiltSelectableFragment supertype is named so that its onCancel is the one used.
    override fun onCancel() = super<HiltSelectableFragment>.onCancel()

    override fun getBottomSheet(): BottomSheet? {
        // Null when the view binding is absent, for example outside the view lifecycle.
        return binding?.belbeTorShoppingListBottomSheet
    }

    override fun onResume() {
        super.onResume()
        // A load starts only when a positive "job_id" argument exists; a fragment given only a
        // "job" does not load here.
        getJobId()?.let {
            belbeTorControl.loadShoppingList(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding
        addContentMarginBottomPadding(binding.belbeTorShoppingListBottomSheet)

        binding.belbeTorShoppingListProgressView.bindLifecycle(viewLifecycleOwner)
        // Stays visible until the doOnNext below hides it on the first emitted list.
        binding.belbeTorShoppingListProgressView.setProgressVisible(true)

        mDisposables +=
            binding.belbeTorShoppingListButtonPay.clicks()
                .subscribe { payIfReady() }

        // A positive job_id is preferred; otherwise the id of the serialized Job is used.
        val jobId = getJobId() ?: getJob()?.id
        jobId?.let {
            mDisposables += belbeTorControl.observeShoppingList(it)
                .doOnNext {
                    binding.belbeTorShoppingListProgressView.setProgressVisible(false)
                }
                .subscribe(::onShoppingListUpdated) { handleError(it) }
        } ?: run {
            Logger.e("Job id not found")
        }

        // The success result is ignored, and only errors reach handleError.
        getJob()?.let { job ->
            mDisposables += belbeTorControl.reloadShoppingList(job)
                .subscribe({
                }, { handleError(it) })
        }
    }

    override fun onChildFragmentChanged(child: SectionFragment<*, *>?) {
        // The progress view shows while there is no child, for example before the first list makes
        // getChildFragmentClass non-null.
        withBinding { it.belbeTorShoppingListProgressView.setProgressVisible(child == null) }
    }

    override fun createChildArguments(childClass: Class<out SectionFragment<*, *>>?): Bundle {
        // Children get this fragment's own arguments, so they read the same "job_id" and "job"
        // keys.
        return safeArguments
    }

    // This returns null until the first shopping list arrives. A STARTED basket uses
    // BelbeTorShoppingListFragment2, and any other status uses the inactive list.
    override fun getChildFragmentClass(): Class<out SectionFragment<*, *>>? {
        return shoppingList?.let {
            when (it.basket.status) {
                BelbeTorBasket.Status.STARTED ->
                    BelbeTorShoppingListFragment2::class.java

                else ->
                    BelbeTorInactiveListFragment::class.java
            }
        }
    }

    override fun getController(): DeliveryStateHolder.DeliveryController? {
        // Null when the parent fragment does not implement DeliveryController.
        return parentFragment as? DeliveryStateHolder.DeliveryController
    }

    private fun getJobId(): Int? {
        return safeArguments.getInt("job_id", 0).takeIf { it > 0 }
    }

    private fun getJob(): Job? {
        return safeArguments.getSerializableCompat("job", Job::class.java)
    }

    override fun hasCustomPush(): Boolean {
        // When the bottom sheet was visible, it is hidden and true is returned without asking
        // super. Otherwise the decision falls to super.hasCustomPush.
        return (getBottomSheet()?.hideIfVisible() ?: false) || super.hasCustomPush()
    }

    private fun onShoppingListUpdated(shoppingList: BelbeTorShoppingList) {
        // Stored before reloadChildFragment because getChildFragmentClass reads this field to
        // choose the child for the new status.
        this.shoppingList = shoppingList

        reloadChildFragment()

        withBinding {
            it.belbeTorShoppingListTotalPrice.setPrice(shoppingList.total)
            // Price and progress bar toggle opposite each other. INVISIBLE keeps the price's
            // layout space while the bar spins for an unsynchronized list.
            it.belbeTorShoppingListTotalPrice.visibility =
                if (shoppingList.synchronized) View.VISIBLE else View.INVISIBLE
            it.belbeTorShoppingListTotalProgressBar.setVisible(!shoppingList.synchronized)

            // The pay button is enabled only while the extension isReadyForPayment returns true
            // for this list.
            it.belbeTorShoppingListButtonPay.isEnabled =
                shoppingList.isReadyForPayment()
        }
    }

}

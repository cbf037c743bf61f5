package app.belbetor

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.main.HomeListener
import control.ComponentManagerHolder
import dialog.Messenger
import dk.zalroza.rema1000.app.fragment.transition.NavigationController
import dk.zalroza.rema1000.model.belbetor.BelbeTorEvent
import dk.zalroza.rema1000.model.job.JobTask
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import repository.ContactInfoRepository
import timber.log.Timber

/**
 * Joins the self-scan controller's events to the app, for the activity that hosts the sections:
 * an AppSwitch opens its URI (the self-scan app or its web page), LeftStoreLocation shows
 * BelbeTorLocationLeftFragment, EditBasket opens the job in the delivery tab, Error shows its
 * message. Payment events are read by the job's DeliveryFragment itself. Redirects back from the
 * self-scan app go to [handleRedirect].
 */
class BelbeTorEventRouter(
    private val activity: Activity,
    private val navigator: () -> NavigationController?,
    private val control: ComponentManagerHolder,
    private val jobs: ContactInfoRepository?,
) {

    private val disposables = CompositeDisposable()
    private var storeCheck: Disposable? = null

    /** Starts listening; call once from onCreate. */
    fun register(): Disposable {
        disposables.add(
            control.observeEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onEvent) { Timber.e(it, "Self scan event failed") }
        )
        return disposables
    }

    /** Checks whether the user left the store with an active basket; call from onResume. */
    fun onResume() {
        storeCheck?.dispose()
        storeCheck = control.observeStoreLocation()
    }

    fun dispose() {
        storeCheck?.dispose()
        disposables.clear()
    }

    /**
     * True when the redirect was the self-scan app's (its last path segment names the outcome,
     * see ComponentManagerHolder.handleUri) and was handed over.
     */
    fun handleRedirect(uri: Uri): Boolean {
        val segments = uri.pathSegments
        val last = uri.lastPathSegment ?: return false
        val selfScanPath = segments.any { it in SELF_SCAN_PREFIXES }
        if (!selfScanPath && last !in SELF_SCAN_RESULTS) {
            return false
        }
        control.handleUri(uri)
        return true
    }

    internal fun onEvent(event: BelbeTorEvent) {
        when (event) {
            is BelbeTorEvent.AppSwitch -> openUri(event.uri)
            is BelbeTorEvent.LeftStoreLocation ->
                navigator()?.navigateTo(BelbeTorLocationLeftFragment::class.java)
            is BelbeTorEvent.EditBasket -> openJob(event.jobId)
            is BelbeTorEvent.Error ->
                if (event.message.isNotBlank()) {
                    Messenger.with(activity).message(event.message).show()
                }
            else -> Timber.d("Self scan event: %s", event)
        }
    }

    private fun openUri(uri: Uri) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "No app for self scan uri %s", uri)
        }
    }

    private fun openJob(jobId: Int) {
        val home = activity as? HomeListener ?: return
        val repository = jobs ?: return
        disposables.add(
            repository.getJob(JobTask.ACCEPTED_JOBS, jobId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ job -> home.openTab(1, false, true, job) }) { Timber.e(it, "Self scan job %d not found", jobId) }
        )
    }

    companion object {
        private val SELF_SCAN_PREFIXES = setOf("self_scan", "selfscan", "scanselv")
        private val SELF_SCAN_RESULTS = setOf(
            "locate_store_success", "locate_store_cancelled", "payment_failed", "payment_success",
            "payment_cancelled", "edit_job",
        )
    }
}

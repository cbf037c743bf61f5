package support

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Joins the main screen's support button (SupportWidget.observeButton()) to support: a tap opens
 * support for the section currently shown.
 */
class SupportRouter(private val launcher: SupportLauncher) {

    fun attach(buttonClicks: Observable<*>): Disposable = buttonClicks.subscribe { open() }

    fun open() {
        launcher.currentSection?.let { launcher.openSupport(it) }
    }
}

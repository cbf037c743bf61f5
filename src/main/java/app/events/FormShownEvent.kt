package app.events

import android.app.Activity
import app.base.MainScreen
import form.FormSource

/**
 * A support screen became visible in the given activity.
 */
class FormShownEvent(val source: FormSource, @Transient val activity: Activity) : MainScreen {
    override fun toString() = "Shown: ${source.label}"
}

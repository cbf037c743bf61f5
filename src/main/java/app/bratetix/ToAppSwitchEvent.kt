package app.bratetix

import android.net.Uri
import dk.zalroza.rema1000.model.belbetor.BelbeTorEvent

/**
 * Wraps the Uri unchanged in a BelbeTorEvent.AppSwitch event.
 */
private object ToAppSwitchEvent : (Uri) -> BelbeTorEvent.AppSwitch {
    override fun invoke(it: Uri): BelbeTorEvent.AppSwitch = BelbeTorEvent.AppSwitch(it)
}

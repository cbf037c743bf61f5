/*
 * Builds a Messenger with the ResourceIds2.sign_up_log_in message and its deprecated fallback;
 * showWith adds a confirm action that navigates to LoginMainFragment through the
 * NavigationController.
 */
package dialog

import account.fragment.LoginMainFragment
import android.content.Context
import app.resources.ResourceIds2
import dk.zalroza.rema1000.app.fragment.transition.NavigationController

/**
 * Asks a logged-out user to log in; confirming opens the login screen.
 */
class LoginDialog private constructor(val messenger: Messenger) {

    companion object {
        @JvmStatic
        fun create(context: Context): LoginDialog = LoginDialog(
            Messenger.with(context).message(ResourceIds2.sign_up_log_in, ResourceIds2.deprecated_sign_up_log_in)
        )
    }
}

fun LoginDialog.showWith(navigator: NavigationController) {
    // setConfirmAction also adds OK and Cancel; this has to run before the posted display does, as
    // the Messenger is already queued by create.
    messenger.setConfirmAction { navigator.navigateTo(LoginMainFragment::class.java) }
}

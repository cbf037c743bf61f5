/*
 * Shows a blocking screen while a remote kill switch is engaged and tells it to disengage when
 * cleared. initialize configures the SDK state from the app config, then gives the manager a
 * polling interval and this object as callback before starting it. Both Killed callbacks funnel
 * into showBlockedScreen, while the Cleared callback forgets the remembered message and broadcasts
 * a disengage.
 */
package app.config3

import android.content.Context
import app.config4.SdkState
import app.killswitch.Callback
import app.killswitch.KillSwitchManager
import app.killswitch.model.KillMessage
import app.killswitch.model.KillState
import language.LanguageCenter
import logging.Logger
import app.resources.ResourceIds2
import dk.zalroza.rema1000.app.activity.AppBlockedActivity
import dk.zalroza.rema1000.config.RemaConfig
import java.util.concurrent.TimeUnit

class KillSwitchBlocker(
    private val context: Context,
    private val config: RemaConfig,
    private val languageCenter: LanguageCenter
) : Initializable, Callback {

    /**
     * Last message shown; null when none has been shown yet or after a clear.
     */
    private var currentState: KillMessage? = null

    private fun showBlockedScreen(killMessage: KillMessage) {
        // Compared with equals, so repeated updates carrying an equal message do not relaunch the
        // screen.
        if (killMessage != currentState) {
            currentState = killMessage
            // A forced update uses localized update texts with built-in fallbacks and ignores the
            // message's own text; any other context shows the server's title, text and link as
            // they are.
            val parameters = if (killMessage.context == "forced_update") {
                AppBlockedActivity.Parameters(
                    title = languageCenter.getTranslation(ResourceIds2.UPDATE_NOTIFICATION_TITLE, ResourceIds2.emergency_update_title),
                    text = languageCenter.getTranslation(ResourceIds2.UPDATE_NOTIFICATION_DESCRIPTION, ResourceIds2.emergency_update_description),
                    context = AppBlockedActivity.Parameters.Context.FORCED_UPDATE,
                    buttonText = languageCenter.getTranslation(ResourceIds2.UPDATE_BUTTON, ResourceIds2.button_google_play)
                )
            } else {
                AppBlockedActivity.Parameters(
                    title = killMessage.title,
                    text = killMessage.message,
                    buttonText = killMessage.linkText,
                    buttonLink = killMessage.linkURL
                )
            }
            AppBlockedActivity.launch(context, parameters)
        }
    }

    override fun onStart(killSwitchState: KillState.Killed) {
        Logger.log("Killswitch engaged: %s", killSwitchState.killMessage)
        showBlockedScreen(killSwitchState.killMessage)
    }

    override fun onFailure(killSwitchState: KillState.Cleared) {
        Logger.log("Killswitch disengaged")
        // Reset so that a later kill with the same message as before shows the screen again.
        currentState = null
        AppBlockedActivity.sendDisengageBroadcast(context)
    }

    override fun onFinish(killSwitchState: KillState.Killed) {
        Logger.log("Killswitch updated: %s", killSwitchState.killMessage)
        showBlockedScreen(killSwitchState.killMessage)
    }

    override fun initialize() {
        SdkState.initialize(
            context, SdkState.Configuration(
                config.SHAPE_PLUS_DEPLOYMENT_NAME,
                config.SHAPE_PLUS_API_KEY,
                config.debuggable,
                serviceUrl = config.killSwitchUrl
            )
        )
        // Interval and callback are set before initialize starts the manager.
        KillSwitchManager.interval(10L to TimeUnit.MINUTES)
        KillSwitchManager.callback(this)
        KillSwitchManager.initialize()
    }
}

/*
 * Shows a blocking screen whose title, text and optional button come from a serialized Parameters
 * extra, and lets other code lift the block by broadcast. launch starts the screen in a new task
 * with the Parameters stored under Action.INTENT_EXTRA_DATA, and onCreate reads them back to fill
 * the binding. From onCreate to onDestroy the activity keeps a DisengageReceiver registered.
 * sendDisengageBroadcast sends Action.DISENGAGE limited to this app's package, and the receiver
 * then starts MainActivity in a new task. In the FORCED_UPDATE context the button calls
 * openPlayStore instead of opening buttonLink.
 */
package dk.zalroza.rema1000.app.activity

import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import logging.Logger
import app.resources.AppResources
import app.rx.plusAssign
import com.jakewharton.rxbinding3.view.clicks
import app.util2.IntentLauncher
import dk.zalroza.rema1000.databinding.ActivityAppBlockedBinding
import java.io.Serializable

class AppBlockedActivity : HiltActivityBase<ActivityAppBlockedBinding>() {

    /**
     * One receiver instance per activity, so onDestroy unregisters exactly the object that
     * onCreate registered.
     */
    private val disengageReceiver = DisengageReceiver()

    /**
     * If the extra is missing or is not a Parameters, the safe cast yields null: no view is filled
     * and the button gets no click handler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackButtonVisible(true)

        // RECEIVER_NOT_EXPORTED lets only broadcasts from this app reach the receiver, so
        // sendDisengageBroadcast sets the package on its intent.
        ContextCompat.registerReceiver(
            this,
            disengageReceiver,
            IntentFilter(Action.DISENGAGE),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        (intent.getSerializableExtra(Action.INTENT_EXTRA_DATA) as? Parameters)?.let { parameters: Parameters ->
            with(binding) {
                if (parameters.context == Parameters.Context.FORCED_UPDATE) {
                    appBlockedIcon.setImageResource(AppResources.update)
                }

                // The top background group shows only for FORCED_UPDATE and is hidden for DEFAULT.
                appBlockedBackgroundTopGroup.isVisible = parameters.context == Parameters.Context.FORCED_UPDATE

                appBlockedTitle.text = parameters.title
                appBlockedText.text = parameters.text
                // The group is hidden when buttonText is null, empty or whitespace such as " ". A
                // blank but non-null label is still assigned below, where it stays set but unseen.
                appBlockedButtonGroup.isVisible = !parameters.buttonText.isNullOrBlank()

                parameters.buttonText?.let { text ->
                    appBlockedButton.text = text
                }

                // The subscription goes into mDisposables, and the captured parameters decide what
                // each click does.
                mDisposables += appBlockedButton
                    .clicks()
                    .subscribe {
                        when (parameters.context) {
                            Parameters.Context.FORCED_UPDATE -> {
                                IntentLauncher.openPlayStore(this@AppBlockedActivity)
                            }
                            else -> {
                                // With no buttonLink, a click in the DEFAULT context does nothing.
                                parameters.buttonLink?.let { url ->
                                    IntentLauncher.openWebUrl(this@AppBlockedActivity, url)
                                }
                            }
                        }
                    }
            }
        }
    }

    override val bindingClass = ActivityAppBlockedBinding::class.java

    override fun onDestroy() {
        unregisterReceiver(disengageReceiver)
        super.onDestroy()
    }

    /**
     * Serializable so it can travel as an intent extra. context defaults to DEFAULT and both
     * button fields default to null, which gives a screen without a button.
     */
    data class Parameters(
        val title: String,
        val text: String,
        val context: Context = Context.DEFAULT,
        val buttonText: String? = null,
        val buttonLink: String? = null
    ) : Serializable {
        enum class Context {
            DEFAULT,
            FORCED_UPDATE;
        }
    }

    object Action {
        const val DISENGAGE = "com.example.app.DISENGAGE"
        const val INTENT_EXTRA_DATA = "parameters"
    }

    /**
     * Logs every received action but acts only on DISENGAGE.
     */
    class DisengageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.log("Received broadcast intent: ${intent.action}")
            when (intent.action) {
                Action.DISENGAGE -> {
                    // Navigate back to main activity
                    TaskStackBuilder.create(context).apply {
                        addNextIntent(
                            Intent(
                                context,
                                MainActivity::class.java
                            ).apply {
                                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                        )
                    }.startActivities()
                }
            }

        }
    }

    companion object {
        fun sendDisengageBroadcast(context: Context) {
            context.sendBroadcast(
                Intent(Action.DISENGAGE).also { intent ->
                    intent.setPackage(context.packageName)
                }
            )
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the
         * application context.
         */
        fun launch(context: Context, parameters: Parameters) = TaskStackBuilder.create(context).apply {
            addNextIntent(
                Intent(
                    context,
                    AppBlockedActivity::class.java
                ).apply {
                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra(Action.INTENT_EXTRA_DATA, parameters)
                }
            )
        }.startActivities()
    }
}

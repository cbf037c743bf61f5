/*
 * Keeps one lazily created, process-wide SdkState that holds the host app description and the SDK
 * configuration, and only the companion can write either one. initialize stores the configuration
 * and then fills appData from the Context. Until then, configuration is null and appData has empty
 * names.
 */
package app.config4

import android.content.Context
import app.appdata.AppData

class SdkState {
    var appData: AppData = AppData(
        platform = "android",
        packageName = "",
        versionName = ""
    )
        private set

    var configuration: Configuration? = null
        private set

    companion object SdkInitializer {
        private val sharedState: SdkState by lazy { SdkState() }

        internal fun getState(): SdkState = sharedState

        internal fun initialize(
            context: Context,
            config: Configuration
        ) {
            applyConfiguration(config)
            // The providers are called right away inside loadAppData, so the values are captured
            // once and never refreshed.
            loadAppData(
                packageNameProvider = context::getPackageName,
                versionNameProvider = { context.packageManager.getPackageInfo(context.packageName, 0).versionName }
            )
        }

        fun applyConfiguration(config: Configuration) {
            sharedState.apply { configuration = config }
        }

        fun loadAppData(
            packageNameProvider: () -> String,
            versionNameProvider: () -> String
        ) {
            sharedState.apply {

                appData = AppData(
                    packageName = packageNameProvider(),
                    versionName = versionNameProvider()
                )
            }
        }
    }

    data class Configuration(
        val deploymentName: String,
        val apiKey: String,
        val loggingEnabled: Boolean = false,
        val sslPinningEnabled: Boolean = false,
        val serviceUrl: String? = null
    ) {

        fun buildServiceUrl(serviceName: String): String {
            return serviceUrl ?: "https://$deploymentName-$serviceName.sdk.example"
        }

        companion object
    }
}

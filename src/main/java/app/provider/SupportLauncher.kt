/*
 * Builds the shared Injector from a provider and starts screens with arguments and extras;
 * initialize must run before component is read.
 */
package app.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.config.ArgsBundle
import app.di2.ComponentFactory
import app.di2.Injector

object SupportLauncher {

    lateinit var component: Injector
        private set

    fun initialize(context: Context, supportProvider: SupportProviderApi) {
        component = ComponentFactory.builder().setContext(context).setModule(supportProvider).build()
    }

    fun launch(context: Context, cls: Class<*>, args: ArgsBundle?, requestCode: Int, extras: Intent? = null) {
        val intent = Intent(context, cls)
        args?.addToIntent(intent)
        extras?.let { intent.putExtras(it) }

        // Only an Activity can receive a result, so other contexts start the screen without
        // requestCode.
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent)
        }
    }
}

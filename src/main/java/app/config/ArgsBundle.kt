/*
 * Packs Serializable arguments into one Bundle stored as a single Intent extra, keyed by each
 * argument's class name, and fromIntent reads them back on the receiving side.
 */
package app.config

import android.content.Intent
import android.os.Bundle
import java.io.Serializable

open class ArgsBundle(args: Bundle? = null) {
    private val args: Bundle = args ?: Bundle()

    fun putArg(arg: Serializable) {
        // A second argument of the same class overwrites the first.
        args.putSerializable(arg.javaClass.name, arg)
    }

    fun getArg(clazz: Class<*>): Serializable? {
        return args.getSerializable(clazz.name)
    }

    fun addToIntent(intent: Intent) {
        intent.putExtra("support_args", args)
    }

    companion object Factory {
        fun fromIntent(intent: Intent): ArgsBundle {
            // With no such extra, the result wraps an empty bundle.
            val args = intent.extras?.getBundle("support_args")
            return ArgsBundle(args)
        }
    }
}

/*
 * Returns the entry point for a given class from the singleton component resolved against the
 * application context, whatever Context the caller passes in.
 */
package app.entrypoint

import android.content.Context
import app.component.SingletonComponentProvider
import app.hilt.entrypoint.EntryPoints

object EntryPointAccessor {
    @JvmStatic
    fun getEntryPoint(
        context: Context,
        entryPoint: Class<*>

    ): Any {
        val singleComponentProvider = SingletonComponentProvider.getComponent(
            context = context.applicationContext
        )

        return EntryPoints.get(singleComponentProvider, entryPoint)
    }
}

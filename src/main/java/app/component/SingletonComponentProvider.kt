package app.component

import android.content.Context
import dagger.hilt.android.internal.Contexts

/**
 * Finds the application, which holds the singleton component.
 */
object SingletonComponentProvider {
    fun getComponent(context: Context): Any = Contexts.getApplication(context)
}

/*
 * Loads the app's bold font resource, falling back to the platform default bold typeface when the
 * lookup returns null.
 */
package app.di

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import app.resources.IdRes2

object FontProvider {
  fun getBoldTypeface(context: Context): Typeface {
    return ResourcesCompat.getFont(
      context,
      IdRes2.boldFont
    ) ?: Typeface.DEFAULT_BOLD
  }
}

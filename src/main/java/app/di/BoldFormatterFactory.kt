/*
 * Builds a MarkupFormatter whose single schematic finds HTML b tags and styles their inner text
 * with the given bold typeface.
 */
package app.di

import android.graphics.Typeface
import app.text.addBitTypeface
import finders.addFinderHtmlBold
import markup.MarkupFormatter

object BoldFormatterFactory {
  fun createBoldFormatter(bold: Typeface): MarkupFormatter {
    return MarkupFormatter.create {
      addSchematic {
        addFinderHtmlBold()
        addBitTypeface(bold)
      }
    }
  }

}

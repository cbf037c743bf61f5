/*
 * Renders one store day as a Danish weekday-and-date title with the weekday in bold, and greys out
 * and strikes through days that have no time slots. bind casts its data to StoreTime and calls
 * bindStoreTime, which also resets the cell to unselected. isSelectable applies the same
 * empty-slots test, so a day shown as closed can't be selected. The markup formatter is built on
 * the first bind because it reads the bold font from the theme.
 */
package app.order.cell

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.extensions.setStrikeThrough
import resources.AttrIds
import app.resources.ColorIds
import app.resources.IdRes2
import app.text.addBitTypeface
import dk.zalroza.rema1000.databinding.CellOrderDateBinding
import dk.zalroza.rema1000.model.StoreTime
import finders.addFinderHtmlBold
import markup.MarkupFormatter
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.DateTimeFormatterBuilder
import view.ThemedResources
import java.util.Locale

class StoreTimeCell2 : SelectableCell, ThemedResources {
    private lateinit var boldWrench: MarkupFormatter

    constructor(binding: CellOrderDateBinding, storeTime: StoreTime, listener: SelectionListener) : super(binding, storeTime, listener)

    override fun getSelectionIndicator(): View {
        return (binding as CellOrderDateBinding).cellSelectionIndicator
    }

    protected fun hasTimeSlots(storeTime: StoreTime): Boolean {
        return !storeTime.timeSlots.isEmpty()
    }

    override fun getCheckedView(): AppCompatImageView {
        return (binding as CellOrderDateBinding).cellChecked
    }

    protected fun bindStoreTime(item: StoreTime) {
        (binding as CellOrderDateBinding).cellTimeHoliday.setVisibility(View.GONE)
        // Built once per cell and reused on later binds; if the theme has no bold font, the first
        // bind throws IllegalStateException.
        if (!::boldWrench.isInitialized) {
            boldWrench = MarkupFormatter.create {
                addSchematic {
                    addFinderHtmlBold()
                    val typeface = getThemeFont(IdRes2.bold) ?: throw IllegalStateException("Typeface not found")
                    addBitTypeface(typeface)
                }
            }
        }

        val dayOfWeekFormatter: DateTimeFormatter = DateTimeFormatterBuilder()
                .appendDayOfWeekText()
                .toFormatter()
                .withLocale(Locale.forLanguageTag("da-DK"))
        // Prints "d. ", then day and month without zero padding separated by a slash, then a space
        // and a four-digit year.
        val daysDateFormatter = DateTimeFormatterBuilder()
                .appendLiteral("d. ")
                .appendDayOfMonth(1)
                .appendLiteral('/')
                .appendMonthOfYear(1)
                .appendLiteral(' ')
                .appendYear(4, 4)
                .toFormatter()
                .withLocale(Locale.forLanguageTag("da-DK"))
        var weekday: String = dayOfWeekFormatter.print(item.date)
        // Upper-cases the first letter, so "mandag" becomes "Mandag"; the empty check stops
        // weekday[0] from throwing on an empty name.
        if (weekday.isNotEmpty()) {
            val d = weekday[0]
            val rest = weekday.substring(1)
            weekday = d.uppercaseChar().toString() + rest
        }
        val daysDate: String = daysDateFormatter.print(item.date)
        val isClosed = item.timeSlots.isEmpty()
        // Only the weekday is wrapped in <b>, so the formatter's HTML-bold finder gives just that
        // part the theme's bold typeface.
        boldWrench.applyToText("<b>${weekday}</b> $daysDate", (binding as CellOrderDateBinding).cellTitle)
        (binding as CellOrderDateBinding).cellTitle.setTextColor(if (!isClosed) getAttrInt(AttrIds.color8) else getColor(
            ColorIds.D_grey1
        ))
        (binding as CellOrderDateBinding).cellTitle.setStrikeThrough(isClosed)

        // Every bind resets selection to false, so a rebound cell never starts out selected.
        setSelected(false, false)
    }

    override fun bind(data: Any?) {
        bindStoreTime(data as StoreTime)
    }

    override fun isSelectable(data: Any?): Boolean {
        return hasTimeSlots(data as StoreTime)
    }
}

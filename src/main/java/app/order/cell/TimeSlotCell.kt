/*
 * Shows a time slot as a "from - to" range. Available slots keep the title's original colours, and
 * unavailable ones are struck through and greyed. bind casts its data to StoreAvailableTimeSlot,
 * isSelectable mirrors isAvailable, and each bind resets the cell to unselected.
 */
package app.order.cell

import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.resources.ColorIds
import app.text.addBitStrikeThrough
import app.util2.DateTimeUtils
import dk.zalroza.rema1000.databinding.CellOrderTimeSlotBinding
import dk.zalroza.rema1000.model.StoreAvailableTimeSlot
import finders.addFinderHtmlTag
import markup.MarkupFormatter
import view.ThemedResources

class TimeSlotCell : SelectableCell, ThemedResources {
    private lateinit var strikeThroughWrench: MarkupFormatter
    /**
     * Holds the title's colours from the first bind, taken before this class ever changes them, so
     * an available slot bound after an unavailable one gets them back.
     */
    private var defaultTitleColors: ColorStateList? = null

    constructor(binding: CellOrderTimeSlotBinding, storeTime: StoreAvailableTimeSlot, listener: SelectionListener) : super(binding, storeTime, listener)

    override fun getSelectionIndicator(): View {
        return (binding as CellOrderTimeSlotBinding).cellSelectionIndicator
    }

    protected fun isTimeSlotSelectable(storeTime: StoreAvailableTimeSlot): Boolean {
        return storeTime.isAvailable
    }

    override fun getCheckedView(): AppCompatImageView {
        return (binding as CellOrderTimeSlotBinding).cellChecked
    }

    protected fun bindTimeSlot(item: StoreAvailableTimeSlot) {
        val timespanText: String = java.lang.String.format("%s - %s",
                DateTimeUtils.formatTime(item.from),
                DateTimeUtils.formatTime(item.to)
        )
        if (defaultTitleColors == null) {
            defaultTitleColors = (binding as CellOrderTimeSlotBinding).cellTitle.textColors
        }
        if (item.isAvailable) {
            (binding as CellOrderTimeSlotBinding).cellTitle.setText(timespanText)
            defaultTitleColors?.let { (binding as CellOrderTimeSlotBinding).cellTitle.setTextColor(it) }
        } else {
            // The strike-through formatter is created only when the first unavailable slot is
            // bound, then reused for later ones.
            if (!::strikeThroughWrench.isInitialized) {
                strikeThroughWrench = MarkupFormatter.create {
                    addSchematic {
                        addFinderHtmlTag("s")
                        addBitStrikeThrough()
                    }
                }
            }
            // Wrapping the range in <s> tags lets the formatter's "s" finder match the whole text
            // and strike it through.
            strikeThroughWrench.applyToText(java.lang.String.format("<s>%s</s>", timespanText), (binding as CellOrderTimeSlotBinding).cellTitle)
            (binding as CellOrderTimeSlotBinding).cellTitle.setTextColor(getColor(ColorIds.D_grey1))
        }
        // Unselects on every bind, whichever branch ran above.
        setSelected(false, false)
    }

    override fun bind(data: Any?) {
        bindTimeSlot(data as StoreAvailableTimeSlot)
    }

    override fun isSelectable(data: Any?): Boolean {
        return isTimeSlotSelectable(data as StoreAvailableTimeSlot)
    }
}

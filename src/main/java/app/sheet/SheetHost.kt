package app.sheet

import dk.zalroza.rema1000.widget.BottomSheet

/**
 * A parent screen that owns the bottom sheet its child screens fill (the self-scan container for
 * the active list).
 */
interface SheetHost {

    fun getBottomSheet(): BottomSheet?

    fun isSheetShown(): Boolean = getBottomSheet()?.isVisible == true

    /**
     * Runs the update on the sheet; does nothing while there is none.
     */
    fun updateBottomSheet(update: BottomSheet.() -> Unit) {
        getBottomSheet()?.update()
    }
}

// Stand-in for the catalogue SDK's spread container (the pages shown side by side).
package app.ui.aspect

import android.content.Context
import android.widget.LinearLayout

class SpreadView(context: Context, val pages: IntArray) : LinearLayout(context) {
    init {
        orientation = HORIZONTAL
    }
}

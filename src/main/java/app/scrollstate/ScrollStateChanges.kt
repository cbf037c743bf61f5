package app.scrollstate

import B6.v_2
import androidx.recyclerview.widget.RecyclerView

/**
 * Each call creates a new source, and each subscriber registers its own scroll listener.
 */
fun RecyclerView.scrollStateChanges(): v_2<Int> = ScrollStateObservable(this)

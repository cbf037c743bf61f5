/*
 * Exposes a RecyclerView's scroll state changes as an Observable of scroll state ints.
 */
package app.scrollstate

import io.reactivex.Observable
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.scrollStateChanges(): Observable<Int> = ScrollStateObservable(this)

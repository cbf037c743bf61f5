/*
 * Exposes editor actions as an Observable; handled decides which actions are emitted and consumed,
 * and defaults to AlwaysTrue.
 */
package app.rx.view

import android.widget.TextView
import app.ui3.AlwaysTrue
import io.reactivex.Observable

fun TextView.editorActionEvents(handled: (TextViewEditorActionEvent) -> Boolean = AlwaysTrue)
        : Observable<TextViewEditorActionEvent> {
    return TextViewEditorActionObservable(this, handled)
}

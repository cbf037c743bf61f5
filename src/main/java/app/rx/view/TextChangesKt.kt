/*
 * Exposes a TextView's current text and its later changes as an InitialValueObservable.
 */
package app.rx.view

import android.widget.TextView
import com.jakewharton.rxbinding3.InitialValueObservable

fun TextView.textChanges(): InitialValueObservable<CharSequence> = TextChangesObservable(this)

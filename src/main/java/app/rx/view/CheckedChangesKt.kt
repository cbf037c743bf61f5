/*
 * Exposes checked-state changes of any CompoundButton as an InitialValueObservable.
 */
package app.rx.view

import android.widget.CompoundButton
import com.jakewharton.rxbinding3.InitialValueObservable

fun CompoundButton.checkedChanges(): InitialValueObservable<Boolean> = CheckedChangeObservable(this)

/*
 * Shows a single-choice list dialog and exposes the user's pick as an RxJava Maybe. The setters
 * store the items and an optional label function. Each subscription to toObservable maps the items
 * to labels, builds an adapter and shows the dialog. Picking a row emits the item at that row's
 * index, while cancelling or dismissing completes the Maybe empty if nothing was emitted first.
 */
package ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import app.resources2.LayoutIds
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import java.util.Collections

class ListDialogSingle(context: Context) {
    private var items: List<Any?> = Collections.emptyList()
    private val builder = AlertDialog.Builder(context)

    /**
     * Provide a label for an entry
     */
    private var itemLabel: ((Any?) -> String)? = null

    fun setTitle(title: String): ListDialogSingle {
        builder.setTitle(title)
        return this
    }

    /**
     * Set items to display on the select list
     */
    fun setItems(items: Array<out Any?>): ListDialogSingle {
        // asList gives a list view backed by the array, so later writes to that array show up in
        // the dialog.
        this.items = items.asList()
        return this
    }

    fun setItemLabel(label: (Any?) -> String): ListDialogSingle {
        itemLabel = label
        return this
    }

    fun toObservable(): Maybe<Any> = Maybe.create { value ->
        subscribe(value)
    }

    private fun subscribe(emitter: MaybeEmitter<Any>) {
        // Labels keep the order of items, so the clicked position indexes items directly. Without
        // a label function each item's toString is used, giving "null" for null entries.
        val labels = items.map {
            itemLabel?.invoke(it) ?: it.toString()
        }
        val adapter = ArrayAdapter(builder.context, LayoutIds.layoutDropDownSelectItem, labels)
        builder.setAdapter(adapter) { _, which ->
            onItemSelected(emitter, which)
        }.setOnCancelListener { dialog ->
            onCancel(emitter, dialog)
        }.setOnDismissListener { dialog ->
            onDismiss(emitter, dialog)
        }.show()
    }

    private fun onItemSelected(emitter: MaybeEmitter<Any>, which: Int) {
        if (!emitter.isDisposed) {
            val item = items[which]
            // A null entry emits no value, which leaves the cancel or dismiss callbacks to
            // complete the emitter empty.
            if (item != null) {
                emitter.onSuccess(item)
            }
        }
    }

    private fun onCancel(emitter: MaybeEmitter<Any>, dialog: DialogInterface) {
        if (!emitter.isDisposed) {
            emitter.onComplete()
        }
    }

    private fun onDismiss(emitter: MaybeEmitter<Any>, dialog: DialogInterface) {
        if (!emitter.isDisposed) {
            emitter.onComplete()
        }
    }

    companion object {
        fun create(context: Context) = ListDialogSingle(context)
    }
}

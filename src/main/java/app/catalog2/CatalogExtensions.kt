/*
 * Internal shorthand extensions that give the catalogue screens alternative names for widget
 * calls, each forwarding to a single method on its receiver.
 */
package app.catalog2

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.animation.ViewAnimator
import dk.zalroza.rema1000.view.image.ImageLoader
import dk.zalroza.rema1000.widget.BottomSheet
import dk.zalroza.rema1000.widget.ProgressView
import dk.zalroza.rema1000.widget.SearchBarWidget
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

internal fun ViewAnimator.startViews(vararg views: View): Disposable = animateViews(*views)

internal fun BottomSheet.dismiss() = hide()

/**
 * Uses the fragment's view lifecycle owner, which exists only while the fragment has a view;
 * calling this outside that span throws.
 */
internal fun BottomSheet.attach(fragment: Fragment) = observeLifecycle(fragment.viewLifecycleOwner)

internal val BottomSheet.StateUpdate.isExpanded: Boolean
    get() = expanded

internal fun ImageLoader.Loader.loadInto(view: ImageView, input: Any, options: ImageLoader.Options): Single<*> =
    with(this) { view.loadInto(input, options) }

internal fun ProgressView.setLifecycleOwner(owner: LifecycleOwner) = bindLifecycle(owner)

/**
 * The unchecked casts narrow the widget's untyped observables, so a wrong element type would fail
 * only when an emitted item is used.
 */
@Suppress("UNCHECKED_CAST")
internal fun SearchBarWidget.expandedChanges(): Observable<Boolean> = observeExpandChanges() as Observable<Boolean>

@Suppress("UNCHECKED_CAST")
internal fun SearchBarWidget.textChanges(): Observable<Any> = observeTextChanges() as Observable<Any>

/*
 * Wraps a ConstraintLayout panel in the Material BottomSheetBehavior supplied by its parent, with
 * a title, close button, progress view and one content slot. Callers move the sheet with expand,
 * halfExpand and hide. The behaviour callback republishes state and slide changes through two Rx
 * subjects, tagged with the request code last passed to expand. The behaviour is looked up lazily,
 * so the parent must supply a BottomSheetBehavior before any state call, and attaching to a window
 * hides the sheet at once.
 */
package dk.zalroza.rema1000.widget

import app.resources.AppResources
import app.resources.LayoutIds
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.annotation.FloatRange
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetBehavior.from
import dk.zalroza.rema1000.databinding.LayoutBottomSheetBinding
import ui.extensions.setVisibilityAnimated
import ui.extensions.setVisible
import io.reactivex.subjects.PublishSubject
import logging.Logger
import com.jakewharton.rxbinding3.view.clicks
import view.ThemedResources

class BottomSheet(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
	ConstraintLayout(context, attrs, defStyleAttr), ThemedResources {

	private val stateSubject = PublishSubject.create<StateUpdate>()
	private val slideSubject = PublishSubject.create<SlideUpdate>()
	/**
	 * Lazy so the lookup runs after construction, once bottomSheetCallback below is assigned and
	 * the parent's layout params exist; from throws if those params carry no BottomSheetBehavior.
	 */
	private val behaviour by lazy {
		from(this).apply {
			isFitToContents = true
			skipCollapsed = true
			isDraggable = true
			isHideable = true

			addBottomSheetCallback(bottomSheetCallback)
		}
	}
	/**
	 * Only expand sets this, and it tags every state, slide and close-click emission until the
	 * next expand; halfExpand and hide keep the old value.
	 */
	private var requestCode: Int = 0

	val binding: LayoutBottomSheetBinding

	init {
		View.inflate(context, LayoutIds.layout_bottom_sheet, this)
		binding = LayoutBottomSheetBinding.bind(this)
		with(binding) {
			bottomSheetProgressView.isVisible = false
			background = getDrawable2(AppResources.bottom_sheet_background)
			elevation = dpToPixels(10f)
			bottomSheetButtonClose.setOnClickListener { hide() }
			isClickable = true
			isFocusable = true
		}
	}

	private val bottomSheetCallback = object : BottomSheetCallback() {
			override fun onStateChanged(bottomSheet: View, newState: Int) {
				Logger.d("Bottom sheet state: $newState")
				// Only settled open or hidden states are reported; dragging, settling and
				// collapsed return without emitting.
				val expanded = when (newState) {
					STATE_EXPANDED, STATE_HALF_EXPANDED -> true
					STATE_HIDDEN -> false
					else -> return
				}
				stateSubject.onNext(StateUpdate(expanded, newState, requestCode))
			}

			override fun onSlide(bottomSheet: View, slideOffset: Float) {
				Logger.d("Bottom sheet slide: $slideOffset")
				// This equals 1 + slideOffset, so a Material offset of -1 (hidden) gives 0 and an
				// offset of 0 gives 1.
				slideSubject.onNext(SlideUpdate(1 - slideOffset * -1, requestCode))
			}
		}

	fun setTitle(title: String) = binding.bottomSheetTitle.setText(title)
	fun setCloseButtonText(text: String) = binding.bottomSheetButtonClose.setText(text)

	fun observeLifecycle(owner: LifecycleOwner) {
		binding.bottomSheetProgressView.bindLifecycle(owner)
	}

	fun setContent(contentView: View?) {
		// Compares against the current first child, so passing null while the slot is empty also
		// returns early.
		if (contentView == getContent()) return // This view is already added
		with(binding.bottomSheetContentView) {
			removeAllViews()
			contentView?.let { addView(it, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)) }
		}
	}

	fun getContent(): View? =
		binding.bottomSheetContentView.run { if (childCount > 0) getChildAt(0) else null }

	/**
	 * Ratio of parent height at half-expanded state.
	 */
	@setparam:FloatRange(from = 0.0, fromInclusive = false, to = 1.0, toInclusive = false)
	var halfExpandedRatio: Float
		get() = behaviour.halfExpandedRatio
		set(value) {
			// This also allows the collapsed state; if the lazy behaviour block first runs after
			// this, it sets skipCollapsed back to true.
			from(this).apply {
				this.halfExpandedRatio = value
				skipCollapsed = false
			}
		}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		hide() // Make sure bottom sheet is hidden when attached to a host
	}

	fun updatePeekHeight() {
		from(this).run {
			// Needs a laid-out height: with height 1000 and ratio 0.3 this is 1000 - 700 = 300,
			// and before layout it is 0.
			peekHeight = binding.root.height - (binding.root.height * (1 - this.halfExpandedRatio)).toInt()
		}
	}

	fun halfExpand() { behaviour.state = STATE_HALF_EXPANDED }

	fun expand(requestCode: Int = 0) {
		this.requestCode = requestCode
		behaviour.state = STATE_EXPANDED
	}

	fun hide() { behaviour.state = STATE_HIDDEN }

	val isVisible get() = behaviour.state != STATE_HIDDEN
	val isHidden get() = behaviour.state == STATE_HIDDEN

	/**
	 * Emits the current request code when the close button is clicked.
	 */
	fun closeClicks() = binding.bottomSheetButtonClose.clicks().map { requestCode }

	/**
	 * PublishSubject keeps no history, so subscribers see only transitions after they subscribe;
	 * this hide is the Rx one, which stops callers from casting back to the subject.
	 */
	fun stateUpdates() = stateSubject.hide()

	data class StateUpdate(val expanded: Boolean, val state: Int, val requestCode: Int)

	fun slideUpdates() = slideSubject.hide()

	/**
	 * Returns true only when this call started hiding the sheet.
	 */
	fun hideIfVisible(): Boolean = isVisible.also { if (it) hide() }

	data class SlideUpdate(val offset: Float, val requestCode: Int)

	fun setLoading(loading: Boolean, animate: Boolean = true) {
		with(binding) {
			bottomSheetProgressView.setVisible(loading, animate)
			// INVISIBLE rather than GONE, so the content keeps its size while the progress view
			// shows.
			bottomSheetContentView.setVisibilityAnimated(if (loading) View.INVISIBLE else View.VISIBLE, animate)
		}
	}

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
}

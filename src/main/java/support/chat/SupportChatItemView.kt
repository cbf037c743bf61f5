/*
 * Base class for chat timeline rows that aligns a content view to the left or the right, depending
 * on who sent the item. Subclasses inflate a layout that holds a guideline and a content view.
 * They supply those two ids, the width fraction and the binding. setup passes an
 * ItemConstraintsUpdater to updateConstraints, which applies it to a ConstraintSet. Overrides must
 * call super.setup so that this positioning runs.
 */
package support.chat

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.CallSuper
import androidx.annotation.FloatRange
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewbinding.ViewBinding
import app.actor.Actor
import app.media.TimelineItem
import app.ui.ConstraintTransitions.TransitionOptions as ConstraintsState
import app.extensions.updateConstraints

internal abstract class SupportChatItemView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Created on first access, so a subclass must inflate its layout before anything reads
     * binding.
     */
    val binding: ViewBinding by lazy { createBinding() }

    @get:IdRes
    abstract val guidelineId: Int

    @get:IdRes
    abstract val contentViewId: Int

    @get:FloatRange(from = 0.0, to = 1.0)
    abstract val itemWidthFraction: Float

    @CallSuper
    open fun setup(item: TimelineItem) {
        this.updateConstraints(ItemConstraintsUpdater(item, this))
    }

    protected abstract fun createBinding(): ViewBinding

    private class ItemConstraintsUpdater(
        private val item: TimelineItem,
        private val view: SupportChatItemView,
    ) : (ConstraintSet, ConstraintsState) -> Unit {

        override fun invoke(set: ConstraintSet, state: ConstraintsState) {
            applyConstraints(set, state)
        }

        private fun applyConstraints(set: ConstraintSet, state: ConstraintsState) {
            val guidelineId = view.guidelineId
            val viewId = view.contentViewId
            // Example with a fraction of 0.7: a user item puts the guideline at 0.3 and spans from
            // the guideline to the parent end, pinned right. Any other actor puts it at 0.7 and
            // spans from the parent start to the guideline, pinned left.
            when (item.actor.type) {
                Actor.ActorType.USER -> {
                    set.setGuidelinePercent(guidelineId, 1f - view.itemWidthFraction)
                    set.connect(viewId, ConstraintSet.START, guidelineId, ConstraintSet.START)
                    set.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    set.setHorizontalBias(viewId, 1f)
                }
                else -> {
                    set.setGuidelinePercent(guidelineId, view.itemWidthFraction)
                    set.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    set.connect(viewId, ConstraintSet.END, guidelineId, ConstraintSet.END)
                    set.setHorizontalBias(viewId, 0f)
                }
            }
        }

    }

}

/*
 * Displays one support-chat text message as a bubble whose web links, email addresses and phone
 * numbers are underlined and clickable, and publishes each tap as a Uri on uriObservable. The view
 * inflates its layout in init and passes width fraction, guideline and content view ids to the
 * base class through overrides. setup binds a Failure item: it runs the base setup and applies the
 * markup to the message. It then styles the bubble and places its indicator according to whether
 * the actor is the user.
 */
package support.chat

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintSet
import app.actor.Actor.ActorType
import app.media.Failure
import app.resources2.AttrIds
import app.resources2.DimenIds
import app.resources.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ViewIds
import app.text.addSchematicClickable
import app.text.addBitUnderline
import com.selrarel.supportui.databinding.ItemSupportChatTextMessageBinding
import finders.FinderFactory.regexFinder
import finders.addFinderHttpLink
import io.reactivex.subjects.PublishSubject
import markup.MarkupFormatter
import io.reactivex.Observable
import ui.extensions.getFloatResource
import ui.extensions.getThemeColorFromAttr
import ui.extensions.setTextAppearanceRes
import app.extensions.updateConstraints

internal class SupportChatTextMessageCell(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : SupportChatItemView(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    init {
        inflate(context, LayoutIds.itemSupportChatTextMessage, this)
    }

    override val itemWidthFraction = context.getFloatResource(DimenIds.supportChatItemWidthFraction)
    override val guidelineId = ViewIds.chatTextMessageGuideline
    override val contentViewId = ViewIds.chatTextMessageText

    /**
     * Lazy, so it is built on the first setup call; the click handler reads uriSubject only when a
     * match is tapped, by which time the subject exists.
     */
    private val wrench: MarkupFormatter by lazy {
        MarkupFormatter.create {
            addSchematicClickable {
                addFinderHttpLink()

                // The platform email and phone regexes are matched alongside the HTTP link finder,
                // and every match gets the same underline and click handler.
                val emailPattern = android.util.Patterns.EMAIL_ADDRESS.pattern()
                addFinder(regexFinder(emailPattern))

                val phonePattern = android.util.Patterns.PHONE.pattern()
                addFinder(regexFinder(phonePattern))

                addBitUnderline()

                onClick { text ->
                    uriSubject.onNext(text)
                }
            }
        }
    }

    private val uriSubject = PublishSubject.create<Uri>()
    /**
     * Exposed as a plain Observable so subscribers can't push values in; a PublishSubject delivers
     * only taps that happen after subscribing.
     */
    val uriObservable: Observable<Uri>
        get() = uriSubject

    override fun createBinding(): ItemSupportChatTextMessageBinding {
        return ItemSupportChatTextMessageBinding.bind(this)
    }

    fun setup(item: Failure) {
        super.setup(item)
        val binding = binding as ItemSupportChatTextMessageBinding

        wrench.applyToText(item.message, binding.supportChatTextMessageText)

        // User messages get one background and text appearance, and every other actor type gets
        // the other pair.
        when (item.actor.type) {
            ActorType.USER -> {
                binding.supportChatTextMessageText.setBackgroundResource(DrawableIds.D_yellow)
                binding.supportChatTextMessageText.setTextAppearanceRes(AttrIds.userMessageTextAppearance)
            }

            else -> {
                binding.supportChatTextMessageText.setTextAppearanceRes(AttrIds.otherMessageTextAppearance)
                binding.supportChatTextMessageText.setBackgroundResource(DrawableIds.T_white)
            }
        }

        when (item.actor.type) {
            ActorType.USER -> {
                binding.supportChatTextMessageIndicator.backgroundTintList = ColorStateList.valueOf(context.getThemeColorFromAttr(AttrIds.color7))

                // The indicator is pinned to the text's end edge and its START constraint cleared.
                // The else branch does the mirror image, so rebinding with a different actor
                // leaves no stale constraint.
                updateConstraints {
                    clear(binding.supportChatTextMessageIndicator.id, ConstraintSet.START)
                    connect(
                            binding.supportChatTextMessageIndicator.id, ConstraintSet.END,
                            binding.supportChatTextMessageText.id, ConstraintSet.END
                    )
                }

                // Flipping around the Y axis mirrors the indicator for user messages; the else
                // branch sets it back to 0 for the same rebinding reason.
                binding.supportChatTextMessageIndicator.rotationY = 180f
            }

            else -> {
                binding.supportChatTextMessageIndicator.backgroundTintList = ColorStateList.valueOf(context.getThemeColorFromAttr(AttrIds.color2))

                updateConstraints {
                    clear(binding.supportChatTextMessageIndicator.id, ConstraintSet.END)
                    connect(
                            binding.supportChatTextMessageIndicator.id, ConstraintSet.START,
                            binding.supportChatTextMessageText.id, ConstraintSet.START
                    )
                }

                binding.supportChatTextMessageIndicator.rotationY = 0f
            }
        }
    }
}

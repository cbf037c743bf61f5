/*
 * Chat timeline row that shows a link as text with a leading icon picked by the kind of link. The
 * init block inflates the layout and fills the three layout values that the base class reads when
 * it positions the content. The binding is created lazily from the inflated children, so inflation
 * has to come first. setup(TimelineItem) casts to ItemMedia and hands off to the typed overload,
 * which runs the base positioning and then sets the text and the icon.
 */
package support.chat

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.FloatRange
import androidx.annotation.IdRes
import app.media.ItemMedia
import app.media.TimelineItem
import app.ui.binding.BindingProvider
import com.selrarel.supportui.databinding.ItemSupportChatLinkBinding
import com.selrarel.supportui.parser.link.SupportEmailLink
import com.selrarel.supportui.parser.link.SupportPhoneNumberLink
import dk.zalroza.rema1000.R
import ui.extensions.getFloatResource
import ui.extensions.getThemeDrawable
import ui.extensions.setStartDrawable

internal class LinkItemView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    SupportChatItemView(context, attrs, defStyleAttr) {

    @IdRes
    override val guidelineId: Int
    @IdRes
    override val contentViewId: Int
    @FloatRange(from = 0.0, to = 1.0)
    override val itemWidthFraction: Float

    init {
        inflate(context, R.layout.item_support_chat_link, this)

        itemWidthFraction = context.getFloatResource(R.dimen.support_chat_item_link_width_fraction)

        guidelineId = R.id.support_chat_link_guideline
        contentViewId = R.id.support_chat_link_text
    }

    override fun createBinding() = ItemSupportChatLinkBinding.bind(this)

    var text: CharSequence
        get() = (binding as ItemSupportChatLinkBinding).supportChatLinkText.text
        set(value) {
            (binding as ItemSupportChatLinkBinding).supportChatLinkText.text = value
        }

    override fun setup(item: TimelineItem) {
        setup(item as ItemMedia)
    }

    fun setup(item: ItemMedia) {
        super.setup(item)

        text = item.title

        // BindingProvider is tested first, so an item that is also an email or phone link gets the
        // form icon. Any other item falls back to the generic link icon.
        val res = when (item.item) {
            is BindingProvider -> R.attr.supportUiChatStartDrawableFormId
            is SupportEmailLink -> R.attr.supportUiChatStartDrawableEmailId
            is SupportPhoneNumberLink -> R.attr.supportUiChatStartDrawablePhoneId
            else -> R.attr.supportUiChatStartDrawableLinkId
        }
        (binding as ItemSupportChatLinkBinding).supportChatLinkText.setStartDrawable(context.getThemeDrawable(res))
    }

    constructor(context: Context) : this(context, null, 0)

}

/*
 * View id constants: forty-nine fixed integer literals in two named runs, then fields read from
 * R.id. Within the R block several ids appear under two names, a camelCase alias and the
 * underscore spelling of the resource, so two fields can hold one value and both follow the
 * generated table together, while the literals stay as written.
 */
package app.resources2;

import dk.zalroza.rema1000.R;

public abstract class ViewIds {
    /**
     * Mostly one apart, with skipped values: viewExtra9 is 2131363759 but viewExtra10 is
     * 2131363762, and viewExtra21 jumps to 2131363853; no field here holds the skipped values.
     */
    public static int viewExtra1 = 2131363751;
    public static int viewExtra2 = 2131363752;
    public static int viewExtra3 = 2131363753;
    public static int viewExtra4 = 2131363754;
    public static int viewExtra5 = 2131363755;
    public static int viewExtra6 = 2131363756;
    public static int viewExtra7 = 2131363757;
    public static int viewExtra8 = 2131363758;
    public static int viewExtra9 = 2131363759;
    public static int viewExtra10 = 2131363762;
    public static int viewExtra11 = 2131363763;
    public static int viewExtra12 = 2131363765;
    public static int viewExtra13 = 2131363766;
    public static int viewExtra14 = 2131363767;
    public static int viewExtra15 = 2131363768;
    public static int viewExtra16 = 2131363769;
    public static int viewExtra17 = 2131363770;
    public static int viewExtra18 = 2131363771;
    public static int viewExtra19 = 2131363772;
    public static int viewExtra20 = 2131363773;
    public static int viewExtra21 = 2131363853;
    public static int viewExtra22 = 2131363854;
    public static int viewExtra23 = 2131363855;
    /**
     * view1 to view3 sit far below the rest; view4 to view26 then run without gaps up to
     * 2131363750, one below viewExtra1, so the two named runs meet in value.
     */
    public static int view1 = 2131362690;
    public static int view2 = 2131362691;
    public static int view3 = 2131362693;
    public static int view4 = 2131363728;
    public static int view5 = 2131363729;
    public static int view6 = 2131363730;
    public static int view7 = 2131363731;
    public static int view8 = 2131363732;
    public static int view9 = 2131363733;
    public static int view10 = 2131363734;
    public static int view11 = 2131363735;
    public static int view12 = 2131363736;
    public static int view13 = 2131363737;
    public static int view14 = 2131363738;
    public static int view15 = 2131363739;
    public static int view16 = 2131363740;
    public static int view17 = 2131363741;
    public static int view18 = 2131363742;
    public static int view19 = 2131363743;
    public static int view20 = 2131363744;
    public static int view21 = 2131363745;
    public static int view22 = 2131363746;
    public static int view23 = 2131363747;
    public static int view24 = 2131363748;
    public static int view25 = 2131363749;
    public static int view26 = 2131363750;

    /**
     * These follow whatever ids the build generates for the named resources, unlike the literals
     * above. The camelCase names mostly turn the resource's underscores into capitals, e.g.
     * form_field_input becomes formFieldInput, but the two supportChatItem fields below do not
     * follow that pattern.
     */
    public static int chatTextMessageGuideline = R.id.chat_text_message_guideline;
    public static int chatTextMessageIndicator = R.id.chat_text_message_indicator;
    public static int chatTextMessageText = R.id.chat_text_message_text;
    public static int formFieldDescription = R.id.form_field_description;
    public static int formFieldDividerBottom = R.id.form_field_divider_bottom;
    public static int formFieldDividerTop = R.id.form_field_divider_top;
    public static int formFieldImageAttachmentButtonAdd = R.id.form_field_image_attachment_button_add;
    public static int formFieldInput = R.id.form_field_input;
    public static int formFieldSwitch = R.id.form_field_switch;
    public static int formFieldTitle = R.id.form_field_title;
    public static int formImageAttachmentButtonDelete = R.id.form_image_attachment_button_delete;
    public static int formImageAttachmentImageView = R.id.form_image_attachment_image_view;
    public static int formImageAttachmentProgressBar = R.id.form_image_attachment_progress_bar;
    /**
     * headerButtonSearch through imageView each read one R.id entry that no other field repeats.
     */
    public static int headerButtonSearch = R.id.header_button_search;
    public static int headerTitle = R.id.header_title;
    public static int imageBackgroundOverlay = R.id.image_background_overlay;
    public static int imageButtonBack = R.id.image_button_back;
    public static int imageView = R.id.image_view;
    public static int supportArticleWebView = R.id.support_article_web_view;
    /**
     * This field and the next reuse R.id.chat_text_message_text and
     * R.id.chat_text_message_guideline, already held by chatTextMessageText and
     * chatTextMessageGuideline, so four fields share two values.
     */
    public static int supportChatItemContent = R.id.chat_text_message_text;
    public static int supportChatItemGuideline = R.id.chat_text_message_guideline;
    /**
     * The overlay and recycler view fields read ids that no underscore field repeats.
     */
    public static int supportChatOverlayBackground = R.id.support_chat_overlay_background;
    public static int supportChatOverlayGroup = R.id.support_chat_overlay_group;
    public static int supportChatOverlayText = R.id.support_chat_overlay_text;
    public static int supportChatOverlayTitle = R.id.support_chat_overlay_title;
    public static int supportChatRecyclerView = R.id.support_chat_recycler_view;
    /**
     * This field and the five after it read the same R.id entries as the six support_toolbar
     * fields further down; e.g. supportToolbarTitle initially equals support_toolbar_title.
     */
    public static int supportToolbarBackground = R.id.support_toolbar_background;
    public static int supportToolbarButtonBack = R.id.support_toolbar_button_back;
    public static int supportToolbarDropShadow = R.id.support_toolbar_drop_shadow;
    public static int supportToolbarGroup = R.id.support_toolbar_group;
    public static int supportToolbarGuidelineHeight = R.id.support_toolbar_guideline_height;
    public static int supportToolbarTitle = R.id.support_toolbar_title;
    /**
     * The underscore fields from here to support_toolbar_title use the resource names exactly; of
     * them, only the six support_toolbar fields repeat an id held by a camelCase field.
     */
    public static int support_chat_link_guideline = R.id.support_chat_link_guideline;
    public static int support_chat_link_text = R.id.support_chat_link_text;
    public static int support_chat_media_card_view = R.id.support_chat_media_card_view;
    public static int support_chat_media_guideline = R.id.support_chat_media_guideline;
    public static int support_chat_media_image_view = R.id.support_chat_media_image_view;
    public static int support_chat_media_progress_bar = R.id.support_chat_media_progress_bar;
    public static int support_form_completion_header = R.id.support_form_completion_header;
    public static int support_form_completion_text = R.id.support_form_completion_text;
    public static int support_form_field_container = R.id.support_form_field_container;
    public static int support_form_scroll_view = R.id.support_form_scroll_view;
    public static int support_item_list_recycler_view = R.id.support_item_list_recycler_view;
    public static int support_page_group_tab_layout = R.id.support_page_group_tab_layout;
    public static int support_page_group_view_pager = R.id.support_page_group_view_pager;
    public static int support_search_bar_guideline_height = R.id.support_search_bar_guideline_height;
    public static int support_search_field = R.id.support_search_field;
    public static int support_search_recycler_view = R.id.support_search_recycler_view;
    /**
     * Underscore twins of the supportToolbar fields; the fields are separate statics, so
     * reassigning one leaves the other unchanged.
     */
    public static int support_toolbar_background = R.id.support_toolbar_background;
    public static int support_toolbar_button_back = R.id.support_toolbar_button_back;
    public static int support_toolbar_drop_shadow = R.id.support_toolbar_drop_shadow;
    public static int support_toolbar_group = R.id.support_toolbar_group;
    public static int support_toolbar_guideline_height = R.id.support_toolbar_guideline_height;
    public static int support_toolbar_title = R.id.support_toolbar_title;
    /**
     * The three text input ids close the table and have no second name here.
     */
    public static int textInputButtonImageAttachment = R.id.text_input_button_image_attachment;
    public static int textInputButtonSend = R.id.text_input_button_send;
    public static int textInputEditText = R.id.text_input_edit_text;
}

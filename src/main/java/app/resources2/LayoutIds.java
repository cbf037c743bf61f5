/*
 * Layout id constants: twenty-five fixed integer literals, then fields read from R.layout. Some
 * R-based fields are second names for the same layout, so two fields can hold one value and both
 * follow the generated table together.
 */
package app.resources2;

import dk.zalroza.rema1000.R;

public abstract class LayoutIds {
    /**
     * The literals are fixed in source and not tied to any named layout; layout1 is 2131558428 and
     * layout2 2131558432, then layout3 to layout8 are consecutive, and a regenerated resource
     * table updates none of them.
     */
    public static int layout1 = 2131558428;
    public static int layout2 = 2131558432;
    public static int layout3 = 2131558667;
    public static int layout4 = 2131558668;
    public static int layout5 = 2131558669;
    public static int layout6 = 2131558670;
    public static int layout7 = 2131558671;
    public static int layout8 = 2131558672;
    /**
     * A second run starts here at 2131558685 and continues without gaps to layout25 at 2131558701.
     */
    public static int layout9 = 2131558685;
    public static int layout10 = 2131558686;
    public static int layout11 = 2131558687;
    public static int layout12 = 2131558688;
    public static int layout13 = 2131558689;
    public static int layout14 = 2131558690;
    public static int layout15 = 2131558691;
    public static int layout16 = 2131558692;
    public static int layout17 = 2131558693;
    public static int layout18 = 2131558694;
    public static int layout19 = 2131558695;
    public static int layout20 = 2131558696;
    public static int layout21 = 2131558697;
    public static int layout22 = 2131558698;
    public static int layout23 = 2131558699;
    public static int layout24 = 2131558700;
    public static int layout25 = 2131558701;

    /**
     * actionViewTextInput and the next field both read R.layout.action_view_text_input, so they
     * start with the same id.
     */
    public static int actionViewTextInput = R.layout.action_view_text_input;
    public static int action_view_text_input = R.layout.action_view_text_input;
    public static int activity_image = R.layout.activity_image;
    public static int fragment_support_article_html = R.layout.fragment_support_article_html;
    public static int fragment_support_chat = R.layout.fragment_support_chat;
    public static int fragment_support_form = R.layout.fragment_support_form;
    public static int fragment_support_item_list = R.layout.fragment_support_item_list;
    public static int fragment_support_page_group = R.layout.fragment_support_page_group;
    public static int fragment_support_search = R.layout.fragment_support_search;
    public static int itemSupportChatTextMessage = R.layout.item_support_chat_text_message;
    /**
     * Same resource as item_support_form_field_image_attachment further down; the camelCase and
     * underscore names hold one value.
     */
    public static int itemSupportFormFieldImageAttachment = R.layout.item_support_form_field_image_attachment;
    public static int itemSupportFormFieldMultiChoice = R.layout.item_support_form_field_multi_choice;
    public static int itemSupportFormFieldMultiLineText = R.layout.item_support_form_field_multi_line_text;
    public static int itemSupportFormFieldSingleLineText = R.layout.item_support_form_field_single_line_text;
    public static int itemSupportFormFieldSwitch = R.layout.item_support_form_field_switch;
    public static int itemSupportFormImageAttachment = R.layout.item_support_form_image_attachment;
    /**
     * Reads the same layout as supportFormSubmitButton, whose name drops the item prefix.
     */
    public static int itemSupportFormSubmitButton = R.layout.item_support_form_submit_button;
    public static int itemSupportListHeader = R.layout.item_support_list_header;
    public static int itemSupportListHeaderWithSearch = R.layout.item_support_list_header_with_search;
    /**
     * The underscore fields from here to item_support_form_field_image_attachment use the resource
     * names exactly.
     */
    public static int item_support_alert_selector = R.layout.item_support_alert_selector;
    public static int item_support_chat_link = R.layout.item_support_chat_link;
    public static int item_support_chat_media = R.layout.item_support_chat_media;
    public static int item_support_chat_name_label = R.layout.item_support_chat_name_label;
    public static int item_support_chat_status_message = R.layout.item_support_chat_status_message;
    public static int item_support_form_field_image_attachment = R.layout.item_support_form_field_image_attachment;
    public static int layoutDropDownSelectItem = R.layout.layout_drop_down_select_item;
    public static int supportFormSubmitButton = R.layout.item_support_form_submit_button;

    /**
     * Two list-item layouts set apart from the block above but read from R.layout the same way.
     */
    public static int itemSupportListItem = R.layout.item_support_list_item;
    public static int itemSupportListNoResults = R.layout.item_support_list_no_results;
}

/*
 * Assembles the configuration objects and providers of the in-app support features. Each localized
 * string comes from LanguageCenter.text with a pair of resource ids, and the configs nest.
 * SearchConfig and ErrorConfig feed ScreenConfig, and SelectionConfig and ErrorConfig feed both
 * ChatConfig and FormConfig. These, plus Credentials and SupportConfig taken from RemaConfig
 * fields, feed the three SubProvider methods. Dependencies must therefore be built bottom-up, and
 * each method creates new objects on every call.
 */
package app.di;

import app.resources.ResourceIds2;

import app.auth.Credentials;
import app.auth.SupportChatManager;

import android.content.Context;

import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.service.support.SupportConfigurator;
import dk.zalroza.rema1000.service.support.SupportSection;

import java.util.HashMap;
import java.util.Map;

import app.actor.SystemActor;
import status.AgentStatus;
import app.chat.WelcomeMessageEntry;
import app.config.ArgsBundle;
import app.config.ChatConfig;
import app.config.ErrorConfig;
import app.config.FormConfig;
import app.config.ScreenConfig;
import app.config.SearchConfig;
import app.config.SelectionConfig;
import app.helpdesk.FormProvider;
import app.helpdesk.SupportFactory;
import support.SupportOptions;
import language.LanguageCenter;
import app.media.TimelineItem;
import app.provider.SubProvider;
import app.support.SupportConfig;
import app.ui.binding.Style;
import photo.ImageSource;
import support.zendesk.article.ZendeskArticleProvider;

public class ServiceModule {

  /**
   * Takes only the app key and channel id from RemaConfig; the chat SubProvider consumes this
   * object.
   */
  public Credentials newRepoA(RemaConfig remaConfig) {
    return new Credentials(remaConfig.appKey, remaConfig.channelId);
  }

  /**
   * Packs the support URL, client token and SDK client id; both the article and form providers
   * take it.
   */
  public SupportConfig newRepoB(RemaConfig remaConfig) {
    return new SupportConfig(remaConfig.zendeskUrl, remaConfig.clientToken, remaConfig.sdkClientId);
  }

  /**
   * Offers every ImageSource value, but the text map has entries only for CAMERA and GALLERY. A
   * value added to ImageSource later would be offered with no mapped text until an entry is put
   * here.
   */
  public SelectionConfig newRepoC(LanguageCenter c) {
    Map<ImageSource, String> mapEntries = new HashMap<>();
    mapEntries.put(ImageSource.CAMERA, c.text(ResourceIds2.photo_pick_camera_title, ResourceIds2.photo_pick_camera_subtitle));
    mapEntries.put(ImageSource.GALLERY, c.text(ResourceIds2.photo_pick_gallery_title, ResourceIds2.photo_pick_gallery_subtitle));
    return new SelectionConfig(
        c.text(ResourceIds2.photo_pick_title, ResourceIds2.photo_pick_subtitle),
        ImageSource.values(),
        mapEntries);
  }

  /**
   * Returns a SupportConfigurator typed as ArgsBundle, built from one support section and its
   * options.
   */
  private static ArgsBundle newSupportService(Context context,
                                               SupportSection section,
                                               SupportOptions options) {
    return new SupportConfigurator(context, section, options);
  }

  SupportFactory newSupportFactory(Context applicationContext) {
    // The lambda captures the context given here and builds a new ArgsBundle each time the factory
    // is invoked, so callers supply only the section and options.
    return (section, options) -> newSupportService(applicationContext, section, options);
  }

  ScreenConfig newServiceB(
      LanguageCenter c, Style style, SearchConfig searchConfig, ErrorConfig errorConfig) {
    // Takes three localized texts for the menu, contact search and recent-contacts heading, the
    // shared style and two nested configs; the last argument is null.
    return new ScreenConfig(
        c.text(ResourceIds2.support_menu_title, ResourceIds2.support_menu_subtitle),
        c.text(ResourceIds2.search_contact_title, ResourceIds2.search_contact_message),
        c.text(ResourceIds2.support_contact_recent_heading, ResourceIds2.support_contact_recent_empty),
        style,
        searchConfig,
        errorConfig,
        null
    );
  }

  /**
   * Each of the three presenter methods returns a different SubProvider type built from the
   * context plus two configs, passed through in the order received.
   */
  SubProvider newPresenterA(
        Context context, SupportConfig supportConfig, ScreenConfig screenConfig) {
    return new ZendeskArticleProvider(context, supportConfig, screenConfig);
  }

  SubProvider newPresenterB(
        Context context, Credentials credentials, ChatConfig chatConfig) {
    return new SupportChatManager(context, credentials, chatConfig);
  }

  SubProvider newPresenterC(
        Context context, SupportConfig supportConfig, FormConfig formConfig) {
    return new FormProvider(context, supportConfig, formConfig);
  }

  SearchConfig newCoreConfig(LanguageCenter c) {
    // The four texts stand for the query prompt, empty result, error and loading states, in that
    // order.
    return new SearchConfig(
        c.text(ResourceIds2.search_query_title, ResourceIds2.search_query_message),
        c.text(ResourceIds2.search_empty_title, ResourceIds2.search_empty_message),
        c.text(ResourceIds2.search_error_title, ResourceIds2.search_error_message),
        c.text(ResourceIds2.search_loading_title, ResourceIds2.search_loading_message));
  }

  Style htmlStyles() {
    // The font URLs are relative, so they resolve against the base URL the HTML is loaded with.
    // The family names 'Uniform' and 'Uniform Bold' must match the names used in body and h1.
    return new Style("@font-face {\n" +
        "  font-family: 'Uniform Bold';\n" +
        "  src: url('font/uniform_bold.ttf');\n" +
        "}\n" +
        "@font-face {\n" +
        "  font-family: 'Uniform';\n" +
        "  src: url('font/uniform_regular.ttf');\n" +
        "}\n" +
        "body {\n" +
        "  background-color: #e5ebf6;\n" +
        "  color: #5C6377;\n" +
        "  font-family: \"Uniform\";\n" +
        "  font-size: 16px;\n" +
        "  margin: 20px;\n" +
        "}\n" +
        "img {\n" +
        "  max-width: 100%;\n" +
        "}\n" +
        "a {\n" +
        "  color: #002a56;\n" +
        "  text-decoration: none;\n" +
        "}\n" +
        "h1 {\n" +
        "  color: #002a56;\n" +
        "  font-family: \"Uniform Bold\";\n" +
        "  font-size: 22px;\n" +
        "  font-weight: bold;\n" +
        "  line-height: 26px;\n" +
        "}\n" +
        "h2, h3, h4, h5, h6 {\n" +
        "  color: #002a56;\n" +
        "  font-size: 16px;\n" +
        "  line-height: 18px;\n" +
        "  font-weight: bold;\n" +
        "}");
  }

  ChatConfig newServiceC(LanguageCenter c,
                         SelectionConfig selectionConfig,
                         ErrorConfig errorConfig) {
    // One SystemActor instance is used as the sender of both welcome entries and is also passed to
    // ChatConfig.
    SystemActor systemActor = new SystemActor(
        c.text(ResourceIds2.calendar_server_name, ResourceIds2.deprecated_calendar_server_name));
    // The two entries share the id "welcome" and differ only in their text and AgentStatus, so one
    // entry exists for the ONLINE state and one for the OFFLINE state.
    TimelineItem[] messagesArray = {
        new WelcomeMessageEntry("welcome",
            c.text(ResourceIds2.help_service_message_online, ResourceIds2.deprecated_help_service_message_online),
            systemActor,
            AgentStatus.ONLINE),
        new WelcomeMessageEntry("welcome",
            c.text(ResourceIds2.help_service_message_offline, ResourceIds2.deprecated_help_service_message_offline),
            systemActor,
            AgentStatus.OFFLINE)
    };
    // ChatConfig takes these texts by position, so their order here must match its constructor
    // parameters.
    return new ChatConfig(
        c.text(ResourceIds2.help_service_title, ResourceIds2.deprecated_help_service_title),
        systemActor,
        messagesArray,
        c.text(ResourceIds2.file_picker_prompt, ResourceIds2.deprecated_file_picker_prompt),
        c.text(ResourceIds2.calendar_upload_remove, ResourceIds2.deprecated_calendar_upload_remove),
        c.text(ResourceIds2.calendar_default_name, ResourceIds2.deprecated_calendar_default_name),
        c.text(ResourceIds2.calendar_upload_clear, ResourceIds2.deprecated_calendar_upload_clear),
        c.text(ResourceIds2.video_picker_prompt, ResourceIds2.deprecated_video_picker_prompt),
        c.text(ResourceIds2.calendar_upload_failure_title, ResourceIds2.deprecated_calendar_upload_failure_title),
        c.text(ResourceIds2.message_action_failure_message, ResourceIds2.deprecated_message_action_failure_message),
        selectionConfig,
        errorConfig);
  }

  FormConfig newServiceE(LanguageCenter c,
                         SelectionConfig selectionConfig,
                         ErrorConfig errorConfig) {
    // The first text pairs an intro title with its message, and the next four each pair a resource
    // id with its deprecated counterpart.
    return new FormConfig(
        c.text(ResourceIds2.intro_title, ResourceIds2.intro_message),
        c.text(ResourceIds2.menu_name, ResourceIds2.deprecated_menu_name),
        c.text(ResourceIds2.id_name, ResourceIds2.deprecated_id_name),
        c.text(ResourceIds2.sign_up, ResourceIds2.deprecated_sign_up),
        c.text(ResourceIds2.sign_up_log_in, ResourceIds2.deprecated_sign_up_log_in),
        selectionConfig,
        errorConfig);
  }

  ErrorConfig newServiceD(RemaConfig remaConfig, LanguageCenter languageCenter) {
    // The last argument passes RemaConfig.debuggable straight through, so error handling can
    // differ between debuggable and release builds.
    return new ErrorConfig(
        languageCenter.text(ResourceIds2.error_icon_label, ResourceIds2.deprecated_error_icon_label),
        languageCenter.text(ResourceIds2.error_generic_title, ResourceIds2.deprecated_error_generic_title),
        languageCenter.text(ResourceIds2.no_connectivity_title, ResourceIds2.deprecated_no_connectivity_title),
        languageCenter.text(ResourceIds2.error_generic_message, ResourceIds2.deprecated_error_generic_message),
        languageCenter.text(ResourceIds2.cart_item_not_defined_error, ResourceIds2.deprecated_cart_item_not_defined_error),
        remaConfig.debuggable);
  }

}

package app.config

import app.actor.Actor
import app.media.TimelineItem
import java.io.Serializable

/**
 * Configuration of the chat.
 * @param rootTitle The title of the root page.
 * @param systemActor The [Actor] used as system actor in the chat.
 * @param welcomeMessages An array of welcome messages.
 * @param queuePositionFormat The format used to tell the position in a queue.
 * @param accountOfflineMessage The message used when the operator is offline.
 * @param accountOfflineOverlayTitle The title of the overlay shown when the
 * operator is offline.
 * @param accountOfflineOverlayText The text of the overlay shown when the
 * operator is offline.
 * @param joinMessageFormat The format of the message sent when a user joins
 * the chat.
 * @param leaveMessageFormat The format of the message sent when a user leaves
 * the chat.
 * @param textInputHint The hint displayed in the text input view.
 * @param imageInputConfiguration The configuration of the image selection menu.
 * @param errorHandlingConfig The error handling configuration for the chat
 */
open class ChatConfig(
    val rootTitle: String,
    val systemActor: Actor,
    val welcomeMessages: Array<TimelineItem>,
    val queuePositionFormat: String,
    val accountOfflineMessage: String,
    val accountOfflineOverlayTitle: String,
    val accountOfflineOverlayText: String,
    val joinMessageFormat: String,
    val leaveMessageFormat: String,
    val textInputHint: String,
    val imageInputConfiguration: SelectionConfig,
    val errorHandlingConfig: ErrorConfig
) : Serializable {
    /**
     * Java serialization writes every field. Actor, TimelineItem and SelectionConfig must
     * themselves be Serializable, or writing a ChatConfig throws NotSerializableException. The
     * empty companion lets extension functions be declared on ChatConfig.Companion.
     */
    companion object
}

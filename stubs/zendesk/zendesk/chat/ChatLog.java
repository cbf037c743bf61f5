// Stand-in for zendesk.chat.ChatLog (Zendesk Chat SDK v2 for Android): one entry of the chat transcript.
package zendesk.chat;

import org.json.JSONObject;

import java.io.File;

public class ChatLog {
    private final String id;
    private final Type type;
    private final ChatParticipant chatParticipant;
    private final String nick;
    private final String displayName;
    private final long createdTimestamp;

    ChatLog(String id, Type type, ChatParticipant chatParticipant, String nick, String displayName, long createdTimestamp) {
        this.id = id;
        this.type = type;
        this.chatParticipant = chatParticipant;
        this.nick = nick;
        this.displayName = displayName;
        this.createdTimestamp = createdTimestamp;
    }

    public String getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public ChatParticipant getChatParticipant() {
        return chatParticipant;
    }

    public String getNick() {
        return nick;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    @Override
    public String toString() {
        return "ChatLog{id=" + id + ", type=" + type + ", participant=" + chatParticipant + "}";
    }

    /** Reads {id, type, participant, nick, display_name, timestamp, message, attachment{name, mime_type, size, url}}. */
    static ChatLog fromJson(JSONObject json) {
        String id = json.optString("id");
        Type type = Type.from(json.optString("type"));
        ChatParticipant participant = participant(json.optString("participant"));
        String nick = json.isNull("nick") ? null : json.optString("nick");
        String displayName = json.isNull("display_name") ? null : json.optString("display_name");
        long timestamp = json.optLong("timestamp", System.currentTimeMillis());
        if (type == Type.MESSAGE) {
            return new Message(id, participant, nick, displayName, timestamp, json.optString("message"));
        }
        if (type == Type.ATTACHMENT_MESSAGE) {
            JSONObject file = json.optJSONObject("attachment");
            Attachment attachment = file == null ? new Attachment(null, null, 0, null, null)
                    : new Attachment(file.optString("name"), file.optString("mime_type"), file.optLong("size"),
                            file.isNull("url") ? null : file.optString("url"), null);
            return new AttachmentMessage(id, participant, nick, displayName, timestamp, attachment);
        }
        return new ChatLog(id, type, participant, nick, displayName, timestamp);
    }

    private static ChatParticipant participant(String value) {
        for (ChatParticipant participant : ChatParticipant.values()) {
            if (participant.name().equalsIgnoreCase(value)) {
                return participant;
            }
        }
        return ChatParticipant.SYSTEM;
    }

    /**
     * Only these five types exist in this stub, so any other type name in the JSON becomes
     * UNKNOWN; the Chat SDK's ChatLog.Type also has values such as OPTIONS_MESSAGE and
     * CHAT_RATING.
     */
    public enum Type {
        MESSAGE, ATTACHMENT_MESSAGE, MEMBER_JOIN, MEMBER_LEAVE, UNKNOWN;

        static Type from(String value) {
            for (Type type : values()) {
                if (type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    public static class Message extends ChatLog {
        private final String message;

        Message(String id, ChatParticipant participant, String nick, String displayName, long timestamp, String message) {
            super(id, Type.MESSAGE, participant, nick, displayName, timestamp);
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "Message{id=" + getId() + ", message=" + message + "}";
        }
    }

    public static class AttachmentMessage extends ChatLog {
        private final Attachment attachment;

        AttachmentMessage(String id, ChatParticipant participant, String nick, String displayName, long timestamp,
                Attachment attachment) {
            super(id, Type.ATTACHMENT_MESSAGE, participant, nick, displayName, timestamp);
            this.attachment = attachment;
        }

        static AttachmentMessage local(String id, String nick, File file, String mimeType) {
            return new AttachmentMessage(id, ChatParticipant.VISITOR, nick, null, System.currentTimeMillis(),
                    new Attachment(file.getName(), mimeType, file.length(), null, file));
        }

        public Attachment getAttachment() {
            return attachment;
        }
    }
}

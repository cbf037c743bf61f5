package app.push;

import androidx.annotation.NonNull;

import java.io.Serializable;

import dk.zalroza.rema1000.app.RemaColor;

/**
 * A received push message as MessagingService reads it from the data payload. sequence is the job
 * or shopping list id the message is about (-1 when it names none) and doubles as the notification
 * id; code is the message's "time" value, the seconds its in-app banner shows.
 */
public class PushMessage implements Serializable {
    public final String type;
    public final String action;
    public final String title;
    public final String body;
    public final int code;
    public final int sequence;
    public final String sound;
    public final RemaColor color;

    public PushMessage(String type, String action, String title, String body, int sequence, int code, String sound, RemaColor color) {
        this.type = type;
        this.action = action;
        this.title = title;
        this.body = body;
        this.code = code;
        this.sequence = sequence;
        this.sound = sound;
        this.color = color;
    }

    @NonNull
    @Override
    public String toString() {
        return "PushMessage{type=" + type + ", action=" + action + ", title=" + title + ", code=" + code + "}";
    }
}

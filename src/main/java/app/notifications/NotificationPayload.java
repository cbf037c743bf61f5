/*
 * Carries what a notification shows (title, message, code, color), a sequence number and an
 * optional in-app destination. fromRemoteMessage copies the push fields, then derives the
 * destination from the message type, or from its action only when the type is empty. Destination
 * and sequence stay settable after construction.
 */
package app.notifications;

import app.push.PushMessage;

import android.text.TextUtils;

import dk.zalroza.rema1000.app.RemaColor;

public class NotificationPayload {
    /**
     * Null unless a rule sets it; e.g. a type of promo matches no case, so destination stays null
     * even when the message also has an action.
     */
    private String destination;
    private final RemaColor color;
    private final String message;
    private final int notificationCode;
    /**
     * Zero until setSequence runs.
     */
    private int sequence;
    private final String title;

    public NotificationPayload(String title, String message, int notificationCode, RemaColor color) {
        this.title = title;
        this.message = message;
        this.notificationCode = notificationCode;
        this.color = color;
    }

    // Maps the message type to an in-app destination, falling back to an explicit destination.
    public static NotificationPayload fromRemoteMessage(PushMessage remoteMessage) {
        NotificationPayload notificationPayload = new NotificationPayload(remoteMessage.title, remoteMessage.body, remoteMessage.code, remoteMessage.color);
        notificationPayload.setSequence(remoteMessage.sequence);
        // isEmpty treats null and empty alike, which also keeps a null type away from the string
        // switch, where it would throw.
        if (!TextUtils.isEmpty(remoteMessage.type)) {
            String type = remoteMessage.type;
            switch (type) {
                // Cases fall through in groups, so e.g. boosted_jobs resolves exactly like
                // available_jobs.
                case "available_jobs":
                case "boosted_jobs":
                    notificationPayload.setDestination("goto_delivery_available_jobs");
                    break;
                case "item_added":
                case "multiple_items_added":
                case "shopping_started":
                case "shoppinglist_invite":
                    notificationPayload.setDestination("goto_shoppinglist");
                    break;
                case "job_ordered":
                case "job_accepted":
                case "job_cancelled":
                case "job_reoffered":
                case "job_started":
                    notificationPayload.setDestination("goto_user_job_list");
                    break;
                // The only type with a destination of its own.
                case "job_delivered_user":
                    notificationPayload.setDestination("goto_confirm_job");
                    break;
                case "remember_job":
                case "purchasing_amount_exceeded":
                    notificationPayload.setDestination("goto_delivery_job_list");
                    break;
            }
        } else if (!TextUtils.isEmpty(remoteMessage.action)) {
            // The action is used verbatim, without mapping it to one of the goto names above.
            notificationPayload.setDestination(remoteMessage.action);
        }
        return notificationPayload;
    }

    public String getDestination() {
        return this.destination;
    }

    public RemaColor getColor() {
        return this.color;
    }

    public int getSequence() {
        return this.sequence;
    }

    public String getMessage() {
        return this.message;
    }

    public int getNotificationCode() {
        return this.notificationCode;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}

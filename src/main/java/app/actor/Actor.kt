package app.actor

import app.form.FormItem

/**
 * The author of a chat entry.
 */
interface Actor : FormItem {
    val id: String
    val name: String
    val type: ActorType

    enum class ActorType {
        USER,
        AGENT,
        SYSTEM
    }
}

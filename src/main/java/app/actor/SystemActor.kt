/*
 * System-typed Actor whose id is always SYSTEM; SYSTEM_ACTOR is one shared instance named System.
 */
package app.actor

class SystemActor(override val name: String) : Actor {

    override val id: String = "SYSTEM"
    override val type: Actor.ActorType = Actor.ActorType.SYSTEM

    override fun toString(): String = "Actor: $type, $name"

    companion object {
        val SYSTEM_ACTOR = SystemActor("System")
    }
}

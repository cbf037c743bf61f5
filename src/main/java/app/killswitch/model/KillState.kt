/*
 * A closed set of kill states: Killed carries a message, while Initial and Cleared carry none.
 */
package app.killswitch.model

sealed class KillState {

    class Killed(val killMessage: KillMessage) : KillState()

    object Initial : KillState()

    object Cleared : KillState()
}

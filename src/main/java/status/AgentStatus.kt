package status

/**
 * Whether chat agents are available.
 */
enum class AgentStatus {
    ONLINE,
    OFFLINE
}

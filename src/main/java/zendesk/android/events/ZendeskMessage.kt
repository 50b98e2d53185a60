package zendesk.android.events

/**
 * Message received in a conversation.
 * @param id the message id
 * @param role the role of the message
 * @param timestamp the timestamp at which the message was received
 */
data class ZendeskMessage(
    val id: String,
    val role: ZendeskRole,
    val timestamp: Long,
)

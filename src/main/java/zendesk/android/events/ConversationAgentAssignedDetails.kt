package zendesk.android.events

import zendesk.core.android.internal.InternalZendeskApi

/**
 * Details about an agent assignment in a conversation.
 *
 * @param conversationId the conversation's id
 */
data class ConversationAgentAssignedDetails @InternalZendeskApi constructor(
    val conversationId: String
)

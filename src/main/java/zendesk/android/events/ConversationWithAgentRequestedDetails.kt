package zendesk.android.events

import zendesk.core.android.internal.InternalZendeskApi

/**
 * Details about a human agent request.
 *
 * @param conversationId the conversation's id
 */
data class ConversationWithAgentRequestedDetails @InternalZendeskApi constructor(
    val conversationId: String
)

package zendesk.android.events

import zendesk.core.android.internal.InternalZendeskApi

/**
 * When there is a change in unread messages count.
 *
 * @param unreadCountInConversation the number of unread messages in the conversation.
 * @param conversationId the conversation's id
 * @param totalUnreadMessagesCount the total number of unread messages for the user.
 */
data class ConversationUnreadCountChange @InternalZendeskApi constructor(
    val totalUnreadMessagesCount: Int,
    val conversationId: String,
    val unreadCountInConversation: Int
)

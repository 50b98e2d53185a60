/*
 * Supplies the only two values ZendeskMessage.role can hold, telling user-sent messages from
 * business-sent ones.
 */
package zendesk.android.events

/**
 * Author of a message received in a conversation.
 */
enum class ZendeskRole {
    USER,
    BUSINESS
}

/*
 * Turns internal SDK activity into public ZendeskEvent values and hands each one to the injected
 * dispatchEvent function. On construction it subscribes to ConversationKit and forwards three
 * event kinds, producing nothing for any other kind. The handle methods let callers report events
 * directly. Every handle method except the validation one stamps the event with a fresh random
 * UUID and the current time unless the caller supplies them. Being MessagingScope, one instance,
 * and so one listener registration, exists per scoping component.
 */
package zendesk.messaging.android.internal.events

import java.util.Date
import java.util.UUID
import javax.inject.Inject
import zendesk.android.events.ConnectionStatus
import zendesk.android.events.ConversationAgentAssignedDetails
import zendesk.android.events.ConversationUnreadCountChange
import zendesk.android.events.ConversationWithAgentRequestedDetails
import zendesk.android.events.ProactiveMessageClickedDetails
import zendesk.android.events.ProactiveMessageDisplayedDetails
import zendesk.android.events.ZendeskEvent
import zendesk.android.events.ZendeskMessage
import zendesk.conversationkit.android.ConversationKit
import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.core.android.internal.toUnixTimeStamp
import zendesk.messaging.android.internal.di.MessagingScope
import zendesk.messaging.android.internal.validation.ValidationError

@MessagingScope
internal class MessagingEventDispatcher @Inject constructor(
    private val dispatchEvent: (ZendeskEvent) -> Unit,
    conversationKit: ConversationKit
) {
    /**
     * Registered once at construction, so ConversationKit events raised before this object exists
     * are not forwarded.
     */
    init {
        conversationKit.addEventListener { conversationKitEvent ->
            when (conversationKitEvent) {
                is ConversationKitEvent.ConnectionStatusChanged -> {
                    // Maps by enum name: ConnectionStatus needs a constant with the same name as
                    // each ConversationKit status, or valueOf throws IllegalArgumentException.
                    dispatchEvent(
                        ZendeskEvent.ConnectionStatusChanged(
                            ConnectionStatus.valueOf(conversationKitEvent.connectionStatus.name)
                        )
                    )
                }
                is ConversationKitEvent.SendMessageFailed -> {
                    dispatchEvent(
                        ZendeskEvent.SendMessageFailed(conversationKitEvent.cause)
                    )
                }
                is ConversationKitEvent.ConversationAddedSuccess -> {
                    // Only the new conversation's id is forwarded, not the conversation object.
                    dispatchEvent(
                        ZendeskEvent.ConversationAdded(conversationKitEvent.conversation.id)
                    )
                }
                else -> { /* No-op */ }
            }
        }
    }

    /**
     * conversationId may be null and is passed through unchanged; defaults are evaluated per call,
     * so each call without them gets a new UUID and the current time.
     */
    internal fun handleConversationOpenedEvent(
        conversationId: String?,
        timestamp: Long = Date().toUnixTimeStamp(),
        id: String = UUID.randomUUID().toString()
    ) {
        dispatchEvent(ZendeskEvent.ConversationOpened(id, conversationId, timestamp))
    }

    /**
     * Parameter order differs between methods (id first here, conversationId first in
     * handleConversationOpenedEvent), so callers should pass arguments by name.
     */
    internal fun handleMessagesShownEvent(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = Date().toUnixTimeStamp(),
        conversationId: String,
        messages: List<ZendeskMessage>
    ) {
        dispatchEvent(
            ZendeskEvent.MessagesShown(id, conversationId, timestamp, messages)
        )
    }

    internal fun handleConversationStartedEvent(
        conversationId: String,
        timestamp: Long = Date().toUnixTimeStamp(),
        id: String = UUID.randomUUID().toString()
    ) {
        dispatchEvent(
            ZendeskEvent.ConversationStarted(id, conversationId, timestamp)
        )
    }

    internal fun handleUnreadMessageCountChanged(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = Date().toUnixTimeStamp(),
        data: ConversationUnreadCountChange,
        currentUnreadCount: Int
    ) {
        dispatchEvent(
            ZendeskEvent.UnreadMessageCountChanged(id, timestamp, data, currentUnreadCount)
        )
    }

    /**
     * The two ids are wrapped into ProactiveMessageDisplayedDetails; the clicked variant below
     * uses the same shape.
     */
    internal fun handleProactiveMessageDisplayedEvent(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = Date().toUnixTimeStamp(),
        proactiveMessageId: Int,
        campaignId: String
    ) {
        dispatchEvent(
            ZendeskEvent.ProactiveMessageDisplayed(
                id,
                timestamp,
                ProactiveMessageDisplayedDetails(proactiveMessageId, campaignId)
            )
        )
    }

    internal fun handleProactiveMessageClickedEvent(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = Date().toUnixTimeStamp(),
        proactiveMessageId: Int,
        campaignId: String
    ) {
        dispatchEvent(
            ZendeskEvent.ProactiveMessageClicked(
                id,
                timestamp,
                ProactiveMessageClickedDetails(proactiveMessageId, campaignId)
            )
        )
    }

    /**
     * The conversation id goes into a details object rather than directly into the event as in
     * ConversationStarted.
     */
    internal fun handleConversationWithAgentRequestedEvent(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = Date().toUnixTimeStamp(),
        conversationId: String
    ) {
        dispatchEvent(
            ZendeskEvent.ConversationWithAgentRequested(
                id,
                timestamp,
                ConversationWithAgentRequestedDetails(conversationId)
            )
        )
    }

    /**
     * Unlike the others, this method is not internal, takes no id or timestamp, and forwards the
     * error list as given, empty included.
     */
    fun handleFieldValidationFailedEvent(result: List<ValidationError>) {
        dispatchEvent(ZendeskEvent.FieldValidationFailed(result))
    }

    internal fun handleConversationAgentAssignedEvent(
        id: String = UUID.randomUUID().toString(),
        timestamp: Long = Date().toUnixTimeStamp(),
        conversationId: String
    ) {
        dispatchEvent(
            ZendeskEvent.ConversationAgentAssigned(
                id,
                timestamp,
                ConversationAgentAssignedDetails(conversationId)
            )
        )
    }
}

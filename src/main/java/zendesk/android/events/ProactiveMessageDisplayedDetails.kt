package zendesk.android.events

import zendesk.core.android.internal.InternalZendeskApi

/**
 * When a Proactive Message is displayed to the user.
 * @param campaignId id of campaign
 * @param proactiveMessageId proactive message id
 */
data class ProactiveMessageDisplayedDetails @InternalZendeskApi constructor(
    val proactiveMessageId: Int,
    val campaignId: String
)

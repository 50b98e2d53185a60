/*
 * Closed set of two analytics events: an agent being queued or being assigned.
 */
package zendesk.messaging.android.internal.conversationscreen.waittimebanner

internal sealed interface WaitTimeBannerAnalyticsEvent {
    data object TrackAgentQueued : WaitTimeBannerAnalyticsEvent

    data object TrackAgentAssigned : WaitTimeBannerAnalyticsEvent
}

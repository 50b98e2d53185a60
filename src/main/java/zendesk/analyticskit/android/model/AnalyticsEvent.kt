package zendesk.analyticskit.android.model

import kotlinx.serialization.Serializable

/**
 * Represents an analytics event to be tracked within the Analytics Kit.
 *
 * @property timestamp The time at which the event occurred.
 * @property userAction The user action associated with this event.
 */
@Serializable
public data class AnalyticsEvent(
    public val buid: String,
    public val suid: String,
    public val uuid: String,
    public val version: String,
    public val channel: String,
    public val timestamp: String,
    public val language: String,
    public val userAction: UserAction
)

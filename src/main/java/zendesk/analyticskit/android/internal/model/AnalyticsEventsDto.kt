/*
 * Serializable wrapper that holds analytics event DTOs under an events key.
 */
package zendesk.analyticskit.android.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class AnalyticsEventsDto(
    val events: List<AnalyticsEventDto>
)

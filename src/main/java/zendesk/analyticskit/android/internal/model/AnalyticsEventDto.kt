/*
 * Serializable shape of one analytics event: identifiers, version, channel, timestamp, language
 * and a nested user action.
 */
package zendesk.analyticskit.android.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key accept_language maps onto acceptLanguage, and the other keys match their property
 * names.
 */
@Serializable
internal data class AnalyticsEventDto(

    val buid: String,

    val suid: String,

    val uuid: String,

    val version: String,

    val channel: String,

    val timestamp: String,

    @SerialName("accept_language")
    val acceptLanguage: String,

    val userAction: UserActionDto
)

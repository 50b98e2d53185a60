/*
 * Unwraps wait-time data from the "data" key of a JSON object with kotlinx.serialization.
 */
package zendesk.conversationkit.android.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WaitTimeDataResponse(
    @SerialName("data")
    val waitTimeData: WaitTimeData
)

/*
 * Holds a response-time range as two Long bounds, each defaulting to zero when omitted.
 */
package zendesk.ui.android.conversation.waittimebanner

data class ResponseTime(
        val lower: Long = 0L,
        val upper: Long = 0L
)

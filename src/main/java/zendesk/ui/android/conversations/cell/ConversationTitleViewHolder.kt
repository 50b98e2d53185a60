/*
 * Shows a conversation title in the color the caller gives, on one TextView taken from the given
 * view.
 */
package zendesk.ui.android.conversations.cell

import android.view.View
import android.widget.TextView
import zendesk.ui.android.R

class ConversationTitleViewHolder(view: View) {

    /**
     * Looked up once here, so each onBind call reuses this view without another search.
     */
    private val conversationTitleTextView: TextView = view.findViewById(R.id.zuia_conversation_title)

    internal fun onBind(
        conversationTitle: String,
        conversationTitleTextColorInt: Int
    ) {
        conversationTitleTextView.text = conversationTitle
        conversationTitleTextView.setTextColor(conversationTitleTextColorInt)
    }
}

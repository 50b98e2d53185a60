/* Stand-in for the Zendesk Support SDK: builder() ... show(context) opens the plain support screen naming
   the new request (subject and requester). Not the real SDK. */
package zendesk.support.request;

import android.content.Context;

import zendesk.core.Zendesk;
import zendesk.support.SupportScreenActivity;

public final class RequestActivity {
    private RequestActivity() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String subject = "";

        public Builder withRequestSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public void show(Context context) {
            Object requester = Zendesk.INSTANCE.getIdentity();
            SupportScreenActivity.open(context, "Contact us: " + subject + " (from " + (requester == null ? "anonymous" : requester) + ")");
        }
    }
}

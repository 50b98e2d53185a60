/* Stand-in for the Zendesk Support SDK: builder().show(context) opens the plain support screen
   naming the list of the user's support requests. Not the real SDK. */
package zendesk.support.requestlist;

import android.content.Context;

import zendesk.support.SupportScreenActivity;

public final class RequestListActivity {
    private RequestListActivity() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public void show(Context context) {
            SupportScreenActivity.open(context, "Support requests");
        }
    }
}

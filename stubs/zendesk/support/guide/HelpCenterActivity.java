/* Stand-in for the Zendesk Support SDK: builder() ... show(context) opens the plain support screen
   naming the help centre. Not the real SDK. */
package zendesk.support.guide;

import android.content.Context;

import zendesk.support.SupportScreenActivity;

public final class HelpCenterActivity {
    private HelpCenterActivity() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean contactUsButtonVisible = true;

        public Builder withContactUsButtonVisible(boolean visible) {
            this.contactUsButtonVisible = visible;
            return this;
        }

        public void show(Context context) {
            SupportScreenActivity.open(context, contactUsButtonVisible ? "Help Center (contact us available)" : "Help Center");
        }
    }
}

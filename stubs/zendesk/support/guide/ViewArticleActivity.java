/* Stand-in for the Zendesk Support SDK: builder(articleId).show(context) opens the plain support
   screen naming the article. Not the real SDK. */
package zendesk.support.guide;

import android.content.Context;

import zendesk.support.SupportScreenActivity;

public final class ViewArticleActivity {
    private ViewArticleActivity() {
    }

    public static Builder builder(long articleId) {
        return new Builder(articleId);
    }

    public static final class Builder {
        private final long articleId;

        private Builder(long articleId) {
            this.articleId = articleId;
        }

        public void show(Context context) {
            SupportScreenActivity.open(context, "Help Center article " + articleId);
        }
    }
}

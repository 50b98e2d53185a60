/* Stand-in for the Zendesk Support SDK: the one plain screen its builders open, a TextView naming
   what was asked (help centre, support requests, an article). Not the real SDK. */
package zendesk.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class SupportScreenActivity extends Activity {
    public static final String EXTRA_DESCRIPTION = "zendesk.support.description";

    /** Opens this screen showing the description; used by the SDK's builders. */
    public static void open(Context context, String description) {
        Intent intent = new Intent(context, SupportScreenActivity.class);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String description = getIntent().getStringExtra(EXTRA_DESCRIPTION);
        setTitle(description);
        TextView textView = new TextView(this);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(description);
        setContentView(textView);
    }
}

/*
 * Shows and hides a fullscreen progress dialog through one shared instance. show builds the dialog
 * from progress_view, starts loading the chosen directory server's image from a JSON configuration
 * in shared preferences, wires the toolbar button to report a cancel, and records the start time.
 * dismiss uses that time and the cancel flag to post the actual dismissal for when the dialog has
 * been up for at least two seconds.
 */
package com.solretix.shared.cs.userinterfaces;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solretix.cardinalmobilesdk.R;
import com.solretix.emvco.a.f.b;
import com.solretix.emvco.events.ThreeDSEvent;
import com.solretix.shared.cs.d.f;
import com.solretix.shared.cs.utils.ThreeDSStrings;
import com.solretix.shared.cs.utils.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressScreen {
    private static ProgressScreen instance;
    private String logTag = "ProgressScreen";
    private Dialog dialog;
    private TextView cancelButton;
    public long showStartTime;
    /**
     * Set only by the cancel button and reset by each new show, so a cancel skips the minimum
     * display time only for the dialog that was cancelled.
     */
    private boolean cancelled = false;
    
    private a_2 logger = a_2.a();

    public static synchronized ProgressScreen getInstance() {
        if (instance == null) {
            instance = new ProgressScreen();
        }
        return instance;
    }

    private void loadDirectoryServerImage(ImageView imageView, Activity activity, String directorySelected) {
        SharedPreferences preferences = activity.getApplicationContext().getSharedPreferences("com.solretix.cardinalmobilesdkcmsdk", Context.MODE_PRIVATE);
        String dsConfigurationContent = preferences.getString("dsConfigurationString", "{}");

        try {
            // Walks dsConfigurations, then directoryServers, then the selected id; getJSONObject
            // throws JSONException when any level is missing, the catch below reports it, and no
            // image is loaded.
            JSONObject jsonObject = new JSONObject(dsConfigurationContent);
            JSONObject directoryServerObject = jsonObject.getJSONObject("dsConfigurations")
                    .getJSONObject("directoryServers")
                    .getJSONObject(directorySelected);

            if(directoryServerObject != null) {
                String imageUrl = new f(directoryServerObject.optString("imageUrl")).a(activity.getApplicationContext());
                // An empty or blank URL skips the load and leaves the image view as the layout
                // defines it.
                if(imageUrl != null && imageUrl.trim().length() > 0) {
                    com.solretix.shared.cs.f.a_2 imageLoaderTask = new com.solretix.shared.cs.f.a_2(imageView, imageUrl);
                    imageLoaderTask.execute();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupCancelListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelled = true;
                b.a().a(ThreeDSStrings.ERROR_TYPE_CANCEL, new ThreeDSEvent());
            }
        });
    }
    
    public void show(Activity activity, String directoryServerIdSelected) {
        // A second show while the dialog is up is ignored, so only one dialog exists and
        // showStartTime keeps its first value.
        if(dialog != null && dialog.isShowing()) {
            return;
        }

        cancelled = false;
        dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.progress_view);
        ImageView imageView = dialog.findViewById(R.id.imageView);
        cancelButton = dialog.findViewById(R.id.toolbarButton);

        loadDirectoryServerImage(imageView, activity, directoryServerIdSelected);
        setupCancelListener();

        showStartTime = System.currentTimeMillis();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
                logger.a(logTag, "dialog started");
            }
        });
    }

    public void dismiss() {
        if(dialog != null && dialog.isShowing()) {
            // Example: shown at 0 ms and dismissed at 500 ms gives 500, so the dismissal is posted
            // 1500 ms later; dismissed at 2500 ms it is posted with no delay. The calling thread
            // does not wait.
            long showDuration = System.currentTimeMillis() - showStartTime;
            long dismissDelay = 0;
            // Keep the screen visible for at least two seconds unless the user cancelled
            if (showDuration < 2000 && !cancelled) {
                dismissDelay = 2000 - showDuration;
            }
            // new Handler() binds to the calling thread's Looper, so dismiss must run on a thread
            // that has one; the posted task checks isShowing again because the dialog may have
            // closed in the meantime.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        logger.a(logTag, "dialog dismissed");
                    }
                }
            }, dismissDelay);
        }
    }
}

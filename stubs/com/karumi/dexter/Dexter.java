/*
 * Stand-in for Dexter 2.x (com.karumi.dexter), static API: checks permissions over
 * ContextCompat.checkSelfPermission and reports each one granted or denied to the listener on the
 * main thread. It shows no system prompt: a permission that is not granted is reported denied.
 * Needs a one-time initialize(Context), as the library does. Not the real library.
 */
package com.karumi.dexter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;

public final class Dexter {

    private static Context context;
    private static boolean requestOngoing;

    private Dexter() {
    }

    public static void initialize(Context context) {
        Dexter.context = context.getApplicationContext();
    }

    public static boolean isRequestOngoing() {
        return requestOngoing;
    }

    public static void checkPermission(final PermissionListener listener, final String permission) {
        startRequest();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                requestOngoing = false;
                if (isGranted(permission)) {
                    listener.onPermissionGranted(new PermissionGrantedResponse(permission));
                } else {
                    listener.onPermissionDenied(new PermissionDeniedResponse(permission));
                }
            }
        });
    }

    public static void checkPermissions(final MultiplePermissionsListener listener, final String... permissions) {
        startRequest();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                requestOngoing = false;
                MultiplePermissionsReport report = new MultiplePermissionsReport();
                for (String permission : permissions) {
                    // Only denied permissions go into this stub's report, unlike Dexter, whose
                    // report also keeps the granted responses.
                    if (!isGranted(permission)) {
                        report.addDeniedPermissionResponse(new PermissionDeniedResponse(permission));
                    }
                }
                listener.onPermissionsChecked(report);
            }
        });
    }

    private static void startRequest() {
        if (context == null) {
            throw new IllegalStateException("Dexter.initialize(Context) must be called before checking permissions");
        }
        requestOngoing = true;
    }

    private static boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}

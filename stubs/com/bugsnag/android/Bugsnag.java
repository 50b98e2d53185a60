/* Stand-in for Bugsnag: records breadcrumbs and the user in memory instead of reporting them. Not the real SDK. */
package com.bugsnag.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Bugsnag {
    /** Every breadcrumb left since start or the last reset, in order. */
    public static final List<String> breadcrumbs = new ArrayList<>();
    public static boolean started;
    public static String userId;
    public static String userEmail;
    public static String userName;

    public static void start(Context context) {
        started = true;
    }

    public static void leaveBreadcrumb(String message) {
        synchronized (breadcrumbs) {
            breadcrumbs.add(message);
        }
    }

    public static void setUser(String id, String email, String name) {
        userId = id;
        userEmail = email;
        userName = name;
    }

    public static void reset() {
        synchronized (breadcrumbs) {
            breadcrumbs.clear();
        }
        userId = null;
        userEmail = null;
        userName = null;
    }
}

/*
 * Callback contract receiving a window focus change as one boolean.
 */
package com.elrania.android.util.listeners;

public interface ActivityLifecycleEventsListener {
    void onWindowFocusChanged(boolean hasFocus);

}

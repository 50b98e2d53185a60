/*
 * Callback that receives one string value when an action occurs.
 */
package com.elrania.android.model;

public interface GenericActionListener {
    void onAction(String value);
}

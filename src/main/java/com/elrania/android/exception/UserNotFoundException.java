/*
 * Checked exception with no state, recognised only by its type.
 */
package com.elrania.android.exception;

public class UserNotFoundException extends Exception {
}

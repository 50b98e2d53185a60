/*
 * Checked exception that adds nothing to Exception beyond its type.
 */
package com.elrania.android.exception;

public class TwilioException extends Exception {
}

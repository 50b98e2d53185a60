/*
 * Checked exception with no fields, message or constructors of its own.
 */
package com.elrania.android.exception;

public class PhoneNumberTakenException extends Exception {
}

/*
 * Stand-in for Dexter (com.karumi.dexter): lets the app go on with a request after showing a rationale.
 * The stand-in shows no rationale, so it never hands one out. Not the real library.
 */
package com.karumi.dexter;

public interface PermissionToken {
    void continuePermissionRequest();
}

/*
 * Stand-in for Dexter (com.karumi.dexter): a permission a rationale is asked for. The stand-in shows
 * no rationale (it never prompts), so it never makes one; the type is here for the listeners. Not the real library.
 */
package com.karumi.dexter.listener;

public final class PermissionRequest {

    private PermissionRequest() {
    }
}

/* Stand-in for Dexter (com.karumi.dexter): a permission reported granted. Not the real library. */
package com.karumi.dexter.listener;

public final class PermissionGrantedResponse {

    private final String permissionName;

    public PermissionGrantedResponse(String permissionName) {
        this.permissionName = permissionName;
    }
}

/* Stand-in for Dexter (com.karumi.dexter): a permission reported denied. Not the real library. */
package com.karumi.dexter.listener;

public final class PermissionDeniedResponse {

    private final String permissionName;

    public PermissionDeniedResponse(String permissionName) {
        this.permissionName = permissionName;
    }

    public String getPermissionName() {
        return permissionName;
    }
}

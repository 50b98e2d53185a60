/* Stand-in for Dexter (com.karumi.dexter): the outcome of a multiple-permission check. Not the real library. */
package com.karumi.dexter;

import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.util.ArrayList;
import java.util.List;

public final class MultiplePermissionsReport {

    private final List<PermissionDeniedResponse> deniedPermissionResponses = new ArrayList<>();

    void addDeniedPermissionResponse(PermissionDeniedResponse response) {
        deniedPermissionResponses.add(response);
    }

    public List<PermissionDeniedResponse> getDeniedPermissionResponses() {
        return deniedPermissionResponses;
    }

    public boolean areAllPermissionsGranted() {
        return deniedPermissionResponses.isEmpty();
    }
}

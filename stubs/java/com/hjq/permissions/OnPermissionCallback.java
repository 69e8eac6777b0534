/*
 * Stand-in for XXPermissions (com.hjq.permissions.OnPermissionCallback): the result callback of
 * XXPermissions.request. onGranted gets the granted permissions and whether all requested ones
 * were granted; onDenied gets the denied ones and whether any of them is denied for good (the
 * system will no longer show its dialog, so only the settings page can grant it).
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}

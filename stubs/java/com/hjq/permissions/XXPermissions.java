/*
 * Stand-in for XXPermissions (com.hjq.permissions.XXPermissions): runtime permission checks and
 * requests through the plain Android API. isGranted uses ContextCompat.checkSelfPermission;
 * request() asks the system through a headless fragment (androidx in a FragmentActivity, the
 * framework one otherwise) and reports onGranted/onDenied on the main thread, with "never" set
 * when a denied permission may no longer be asked for (shouldShowRequestPermissionRationale is
 * false after the denial). startPermissionActivity opens the app's system settings page with
 * request code REQUEST_CODE (1025), like the library. It does not handle the library's special
 * permissions (overlay, install packages, notification, storage manager) nor check the manifest.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    /** Request code used by startPermissionActivity (the settings page). */
    public static final int REQUEST_CODE = 1024 + 1;

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            throw new IllegalArgumentException("XXPermissions needs an Activity context");
        }
        return new XXPermissions(activity);
    }

    public static XXPermissions with(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new IllegalStateException("The fragment is not attached to an Activity");
        }
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (permission != null && !mPermissions.contains(permission)) {
                    mPermissions.add(permission);
                }
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (mPermissions.isEmpty()) {
            throw new IllegalArgumentException("No permission to request");
        }
        if (mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return;
        }
        ArrayList<String> permissions = new ArrayList<>(mPermissions);
        if (isGranted(mActivity, permissions)) {
            // Everything is already held: the library reports it at once.
            if (callback != null) {
                callback.onGranted(permissions, true);
            }
            return;
        }
        if (mActivity instanceof FragmentActivity) {
            PermissionFragment.launch((FragmentActivity) mActivity, permissions, callback);
        } else {
            PlatformPermissionFragment.launch(mActivity, permissions, callback);
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, Arrays.asList(permissions));
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        if (permissions == null || permissions.isEmpty()) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        activity.startActivityForResult(settingsIntent(activity), REQUEST_CODE);
    }

    public static void startPermissionActivity(Context context, List<String> permissions) {
        Activity activity = findActivity(context);
        if (activity != null) {
            startPermissionActivity(activity, permissions);
            return;
        }
        Intent intent = settingsIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Splits the request result into granted and denied lists and calls the callback. */
    static void dispatchResult(Activity activity, List<String> requested, OnPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : requested) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        boolean never = false;
        for (String permission : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                never = true;
                break;
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
        callback.onDenied(denied, never);
    }

    private static Intent settingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (context instanceof ContextWrapper) {
                Context base = ((ContextWrapper) context).getBaseContext();
                if (base == context) {
                    return null;
                }
                context = base;
            } else {
                return null;
            }
        }
        return null;
    }
}

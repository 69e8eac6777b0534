/*
 * Stand-in for XXPermissions (com.hjq.permissions): the headless framework fragment used by
 * XXPermissions.request when the Activity is not a FragmentActivity. It calls
 * Activity-level requestPermissions, removes itself on the answer and hands it to the callback.
 * Not part of the real library's public API.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public final class PlatformPermissionFragment extends Fragment {

    private static final String KEY_PERMISSIONS = "permissions";
    private static final int REQUEST_PERMISSIONS = 1024 + 2;

    private OnPermissionCallback mCallback;
    private boolean mRequested;

    public PlatformPermissionFragment() {
    }

    static void launch(Activity activity, ArrayList<String> permissions, OnPermissionCallback callback) {
        PlatformPermissionFragment fragment = new PlatformPermissionFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(KEY_PERMISSIONS, permissions);
        fragment.setArguments(args);
        fragment.mCallback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRequested) {
            return;
        }
        ArrayList<String> permissions = getArguments() == null ? null : getArguments().getStringArrayList(KEY_PERMISSIONS);
        if (permissions == null || permissions.isEmpty() || mCallback == null) {
            detach();
            return;
        }
        mRequested = true;
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(permissions.toArray(new String[0]), REQUEST_PERMISSIONS);
        } else {
            onRequestPermissionsResult(REQUEST_PERMISSIONS, permissions.toArray(new String[0]), new int[0]);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        OnPermissionCallback callback = mCallback;
        mCallback = null;
        ArrayList<String> requested = getArguments() == null ? null : getArguments().getStringArrayList(KEY_PERMISSIONS);
        Activity activity = getActivity();
        detach();
        if (activity != null && requested != null) {
            XXPermissions.dispatchResult(activity, requested, callback);
        }
    }

    private void detach() {
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}

/*
 * Stand-in for XXPermissions (com.hjq.permissions): the headless androidx fragment that asks the
 * system for permissions on behalf of XXPermissions.request in a FragmentActivity, then removes
 * itself and hands the result to the callback. Not part of the real library's public API.
 */
package com.hjq.permissions;

import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Map;

public final class PermissionFragment extends Fragment {

    private static final String KEY_PERMISSIONS = "permissions";
    private static final String KEY_REQUESTED = "requested";

    private OnPermissionCallback mCallback;
    private boolean mRequested;

    private final ActivityResultLauncher<String[]> mLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    onPermissionResult();
                }
            });

    public PermissionFragment() {
    }

    static void launch(FragmentActivity activity, ArrayList<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(KEY_PERMISSIONS, permissions);
        fragment.setArguments(args);
        fragment.mCallback = callback;
        FragmentManager manager = activity.getSupportFragmentManager();
        manager.beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mRequested = savedInstanceState.getBoolean(KEY_REQUESTED);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRequested) {
            return;
        }
        ArrayList<String> permissions = getArguments() == null ? null : getArguments().getStringArrayList(KEY_PERMISSIONS);
        if (permissions == null || permissions.isEmpty() || mCallback == null) {
            // Re-created after a process death: nobody waits for the answer any more.
            detach();
            return;
        }
        mRequested = true;
        mLauncher.launch(permissions.toArray(new String[0]));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_REQUESTED, mRequested);
    }

    private void onPermissionResult() {
        OnPermissionCallback callback = mCallback;
        mCallback = null;
        ArrayList<String> permissions = getArguments() == null ? null : getArguments().getStringArrayList(KEY_PERMISSIONS);
        FragmentActivity activity = getActivity();
        detach();
        if (activity != null && permissions != null) {
            XXPermissions.dispatchResult(activity, permissions, callback);
        }
    }

    private void detach() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}

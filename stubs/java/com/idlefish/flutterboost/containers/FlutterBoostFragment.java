/*
 * Stand-in for FlutterBoost (com.idlefish.flutterboost.containers.FlutterBoostFragment): the fragment
 * that hosts a Flutter page. With no Flutter engine it is a plain androidx Fragment whose view is
 * an empty FrameLayout; lifecycle calls (onResume, onHiddenChanged...) are the Fragment's own.
 */
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class FlutterBoostFragment extends Fragment {

    public FlutterBoostFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}

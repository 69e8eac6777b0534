/*
 * A FlutterBoost container fragment that reports its page to Umeng analytics. The page starts on
 * resume or when shown and ends on pause or when hidden, and each transition is logged.
 */
package cn.ee.zms.business.main.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

public class UserFlutterFragment extends FlutterBoostFragment {
    private static final String TAG = "UserFlutterFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes entirely from FlutterBoostFragment; nothing is added or changed before it
        // is returned.
        View v = super.onCreateView(inflater, container, savedInstanceState);


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        Logger.d(TAG+":onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        Logger.d(TAG+":onPause");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide/show switching does not call onPause/onResume, so the timing is ended and restarted
        // here to keep start and end calls paired.
        if (hidden) {
            MobclickAgent.onPageEnd(TAG);
        } else {
            MobclickAgent.onPageStart(TAG);
        }
        Logger.d(TAG+":onHiddenChanged hidden="+hidden);
    }
}

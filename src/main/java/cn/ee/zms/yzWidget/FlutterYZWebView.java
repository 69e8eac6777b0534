/*
 * Wraps a Youzan browser as a Flutter platform view, keeping one browser instance from
 * construction until dispose.
 */
package cn.ee.zms.yzWidget;

import android.content.Context;
import android.view.View;

import com.youzan.androidsdkx5.YouzanBrowser;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public class FlutterYZWebView implements PlatformView{

    YouzanBrowser youzanBrowser;

    FlutterYZWebView(Context context, BinaryMessenger messenger, int id, Map<String, Object> params) {
        youzanBrowser = new YouzanBrowser(context);
    }

    @Override
    public View getView() {
        // Returns the one browser made in the constructor on every call.
        return youzanBrowser;
    }

    @Override
    public void dispose() {
        youzanBrowser.destroy();
    }
}

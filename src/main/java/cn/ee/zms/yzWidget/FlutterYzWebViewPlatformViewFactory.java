/*
 * Creates a FlutterYZWebView for each Flutter platform-view request, passing the shared
 * BinaryMessenger and the view id. The creation arguments arrive already decoded by
 * StandardMessageCodec.
 */
package cn.ee.zms.yzWidget;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/**
 * Flutter 页面内嵌有赞网页（FlutterYZWebView）的工厂，创建参数用 StandardMessageCodec 解码为 Map
 */
public class FlutterYzWebViewPlatformViewFactory extends PlatformViewFactory {
    private final BinaryMessenger messenger;

    public FlutterYzWebViewPlatformViewFactory(BinaryMessenger messenger) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
    }

    @SuppressWarnings("unchecked")
    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        // Arguments that are not a Map, including null, become null params.
        Map<String, Object> params = args instanceof Map ? (Map<String, Object>) args : null;
        return new FlutterYZWebView(context, messenger, viewId, params);
    }
}

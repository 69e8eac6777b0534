/*
 * Stand-in for the Flutter embedding (io.flutter.plugin.platform.PlatformViewFactory): makes
 * PlatformViews for a view type. Same shape as the real class (constructor with the creation-args
 * codec, abstract create(context, viewId, args)); no engine calls it here.
 */
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;

public abstract class PlatformViewFactory {
    private final MessageCodec<Object> createArgsCodec;

    public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
        this.createArgsCodec = createArgsCodec;
    }

    public abstract PlatformView create(Context context, int viewId, Object args);

    public final MessageCodec<Object> getCreateArgsCodec() {
        return createArgsCodec;
    }
}

/*
 * Stand-in for the Flutter embedding (io.flutter.plugin.platform.PlatformView): an Android view
 * shown inside a Flutter page. Same two methods as the real interface; no engine embeds it here.
 */
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}

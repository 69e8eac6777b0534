/*
 * Stand-in for the Flutter embedding (io.flutter.plugin.common.PluginRegistry): the v1 plugin
 * registry the app's legacy registerWith uses (hasPlugin, registrarFor, and the registrar's
 * messenger and platform-view registry). Only the types: no engine provides an implementation here.
 */
package io.flutter.plugin.common;

import io.flutter.plugin.platform.PlatformViewRegistry;

public interface PluginRegistry {
    boolean hasPlugin(String pluginKey);

    Registrar registrarFor(String pluginKey);

    interface Registrar {
        BinaryMessenger messenger();

        PlatformViewRegistry platformViewRegistry();
    }
}

/*
 * Stand-in for the Flutter embedding (io.flutter.plugin.platform.PlatformViewRegistry): where
 * plugins register PlatformViewFactory objects by view type. Only the type; no engine implements it.
 */
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}

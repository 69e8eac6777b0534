/*
 * Registers a view factory so Flutter can create the Youzan browser view, through either the
 * registrar-based path or the engine attach callback. Both paths use the same view type string and
 * hand the engine's binary messenger to the factory.
 */
package cn.ee.zms.yzWidget;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

public class FlutterYzWebViewPlugin implements FlutterPlugin {

  /** Plugin registration. */
  public static void registerWith(io.flutter.plugin.common.PluginRegistry registry) {
    final String key = FlutterYzWebViewPlugin.class.getCanonicalName();
    // Returns early if the canonical class name is already registered, so repeated calls do not
    // add a second factory.
    if (registry.hasPlugin(key)) return;
    io.flutter.plugin.common.PluginRegistry.Registrar registrar = registry.registrarFor(key);
    registrar.platformViewRegistry().registerViewFactory("cn.ee.zms.yzWidget/FlutterYZWebView", new FlutterYzWebViewPlatformViewFactory(registrar.messenger()));
  }

  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding) {
    BinaryMessenger messenger = binding.getBinaryMessenger();
    // Uses the same view type string as registerWith, so both paths serve the same view type.
    binding.getPlatformViewRegistry()
            .registerViewFactory(
                    "cn.ee.zms.yzWidget/FlutterYZWebView", new FlutterYzWebViewPlatformViewFactory(messenger));

  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {}
}

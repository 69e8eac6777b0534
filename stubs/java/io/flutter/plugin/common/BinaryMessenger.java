/*
 * Stand-in for the Flutter embedding (io.flutter.plugin.common.BinaryMessenger): the channel to the
 * Dart side. There is no Flutter engine here, so it is a bare type for code that passes it along;
 * nothing can be sent.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
}

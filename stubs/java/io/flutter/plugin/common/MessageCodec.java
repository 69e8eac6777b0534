/*
 * Stand-in for the Flutter embedding (io.flutter.plugin.common.MessageCodec): a message encoding
 * between Dart and Java. With no engine nothing is encoded, so it is a bare type (for
 * PlatformViewFactory's constructor).
 */
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}

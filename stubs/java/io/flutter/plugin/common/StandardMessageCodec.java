/*
 * Stand-in for the Flutter embedding (io.flutter.plugin.common.StandardMessageCodec): Flutter's
 * default codec, here only its INSTANCE as a MessageCodec token; it encodes nothing.
 */
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    public StandardMessageCodec() {
    }
}

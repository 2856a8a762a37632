// Stand-in for the Flutter embedding's BinaryMessenger (io.flutter, not served by any registry). One
// end of the message link between the platform (Android) side and the Dart side of a FlutterEngine
// (see DartExecutor). This plain host has no Dart VM and no codec: messages and replies are Java
// objects handed over as they are, always on the main thread.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sends message on channel to the other end; callback (may be null) gets the reply, null when no handler is set there. */
    void send(String channel, Object message, BinaryReply callback);

    /** Sets (or with null removes) the handler for messages the other end sends on channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}

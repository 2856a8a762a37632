// Stand-in for the Flutter embedding's EventChannel (io.flutter, not served by any registry). A named
// event stream on a BinaryMessenger. The Android side sets a StreamHandler: when the other end
// listens, onListen gets an EventSink whose events go to that end; cancel calls onCancel. Code
// standing in for the Dart UI calls listen(arguments, sink) on an EventChannel made on
// DartExecutor.getDartMessenger() to receive the events, and cancel(arguments) to stop.
package io.flutter.plugin.common;

public class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodCall call = (MethodCall) message;
            if ("listen".equals(call.method)) {
                handler.onListen(call.arguments, event -> messenger.send(name, Envelope.success(event), null));
                reply.reply(Envelope.success(null));
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.arguments);
                reply.reply(Envelope.success(null));
            } else {
                reply.reply(null);
            }
        });
    }

    /** Listens to the stream the other end serves on this channel; its events go to events. */
    public void listen(Object arguments, EventSink events) {
        messenger.setMessageHandler(name, (message, reply) -> {
            Envelope envelope = (Envelope) message;
            if (!envelope.isError) events.success(envelope.result);
            reply.reply(null);
        });
        messenger.send(name, new MethodCall("listen", arguments), null);
    }

    /** Stops listening (see listen). */
    public void cancel(Object arguments) {
        messenger.send(name, new MethodCall("cancel", arguments), null);
        messenger.setMessageHandler(name, null);
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
    }
}

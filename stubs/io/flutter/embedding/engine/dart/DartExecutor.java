// Stand-in for the Flutter embedding's DartExecutor (io.flutter, not served by any registry). This
// plain host runs no Dart: it is the message link between the two ends of the engine's channels.
// getBinaryMessenger() is the platform (Android) end the app's channels are made on;
// getDartMessenger() is the Dart end, for code standing in for the Dart UI. A message sent from one
// end goes to the handler the other end set for that channel; messages and replies are delivered by
// posting to the main thread, as the embedding delivers platform messages there.
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Map<String, BinaryMessenger.BinaryMessageHandler> platformHandlers = new ConcurrentHashMap<>();
    private final Map<String, BinaryMessenger.BinaryMessageHandler> dartHandlers = new ConcurrentHashMap<>();
    private final BinaryMessenger platformEnd = new End(platformHandlers, dartHandlers);
    private final BinaryMessenger dartEnd = new End(dartHandlers, platformHandlers);

    public BinaryMessenger getBinaryMessenger() {
        return platformEnd;
    }

    /** The Dart end of the link (see the class comment). */
    public BinaryMessenger getDartMessenger() {
        return dartEnd;
    }

    /** Drops every handler of both ends. */
    public void clear() {
        platformHandlers.clear();
        dartHandlers.clear();
    }

    private final class End implements BinaryMessenger {
        private final Map<String, BinaryMessageHandler> own;
        private final Map<String, BinaryMessageHandler> other;

        End(Map<String, BinaryMessageHandler> own, Map<String, BinaryMessageHandler> other) {
            this.own = own;
            this.other = other;
        }

        @Override
        public void send(String channel, Object message, BinaryReply callback) {
            mainThread.post(() -> {
                BinaryMessageHandler handler = other.get(channel);
                if (handler == null) {
                    if (callback != null) mainThread.post(() -> callback.reply(null));
                    return;
                }
                handler.onMessage(message, reply -> {
                    if (callback != null) mainThread.post(() -> callback.reply(reply));
                });
            });
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) own.remove(channel);
            else own.put(channel, handler);
        }
    }
}

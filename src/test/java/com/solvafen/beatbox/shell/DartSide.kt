package com.solvafen.beatbox.shell

import android.os.Looper
import com.solvafen.beatbox.MainActivity
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Plays the Dart UI's part for the Flutter shell: starts com.solvafen.beatbox.MainActivity (its
 * configureFlutterEngine registers the channels) and talks to it through the stand-in engine's Dart
 * end, as the Dart side sends calls and listens to events. The app's own work runs as the app runs it.
 */
class DartSide private constructor(val activity: MainActivity) {

    private val messenger = activity.flutterEngine!!.dartExecutor.dartMessenger

    /** A call's reply: success(value), error(code, message) or notImplemented. */
    class Reply(val value: Any?, val errorCode: String? = null, val errorMessage: String? = null, val notImplemented: Boolean = false) {
        override fun toString() = when {
            notImplemented -> "notImplemented"
            errorCode != null -> "error($errorCode, $errorMessage)"
            else -> "success(${show(value)})"
        }
    }

    /** Sends [method] on [channel] and runs the app (main looper and its worker threads) until the reply comes. */
    fun call(channel: String, method: String, arguments: Any? = null, timeoutSeconds: Long = 120): Reply {
        var reply: Reply? = null
        MethodChannel(messenger, channel).invokeMethod(method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) { reply = Reply(result) }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = Reply(null, errorCode, errorMessage) }
            override fun notImplemented() { reply = Reply(null, notImplemented = true) }
        })
        runUntil(timeoutSeconds) { reply != null }
        return reply!!
    }

    /** The calls the app sends to the Dart side on [channel] from now on. */
    fun callsFrom(channel: String): List<MethodCall> {
        val calls = CopyOnWriteArrayList<MethodCall>()
        MethodChannel(messenger, channel).setMethodCallHandler { call, result -> calls.add(call); result.success(null) }
        return calls
    }

    /** Listens to the event stream on [channel]; the events it sends from now on. */
    fun events(channel: String): List<Any?> {
        val events = CopyOnWriteArrayList<Any?>()
        EventChannel(messenger, channel).listen(null) { events.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        return events
    }

    /** Runs the main looper, its clock keeping pace with the real one, until [done] or the timeout. */
    fun runUntil(timeoutSeconds: Long = 120, done: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(timeoutSeconds)
        while (!done()) {
            check(System.nanoTime() < end) { "nothing came within $timeoutSeconds s" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    companion object {
        /** Starts the Flutter shell's activity. */
        fun start(): DartSide = DartSide(Robolectric.buildActivity(MainActivity::class.java).setup().get())

        private fun show(value: Any?): String = when (value) {
            is ByteArray -> "<${value.size} bytes>"
            is List<*> -> if (value.size > 6) "[${value.take(6).joinToString { show(it) }}, ... ${value.size} items]" else "[${value.joinToString { show(it) }}]"
            is Map<*, *> -> value.entries.joinToString(", ", "{", "}") { "${it.key}=${show(it.value)}" }
            else -> value.toString()
        }
    }
}

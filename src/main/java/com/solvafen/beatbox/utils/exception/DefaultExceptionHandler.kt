package com.solvafen.beatbox.utils.exception

import android.app.Activity
import android.content.Intent
import android.os.Process
import com.solvafen.beatbox.pagesredesign.ExceptionReportActivity
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Replaces the crash dialog: an uncaught exception opens ExceptionReportActivity in a new task with
 * the stack trace in the "exception" string extra, then ends the crashed process.
 */
class DefaultExceptionHandler(private val activity: Activity) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        val stackTrace = StringWriter()
        ex.printStackTrace(PrintWriter(stackTrace))

        val intent = Intent(activity, ExceptionReportActivity::class.java)
        intent.putExtra("exception", stackTrace.toString())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)

        Process.killProcess(Process.myPid())
    }
}

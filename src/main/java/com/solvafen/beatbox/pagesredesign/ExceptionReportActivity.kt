/*
 * Shows a crash screen that lets the user email the crash text or leave. The text arrives in the
 * launching intent's "exception" extra. Pressing send checks connectivity, fills an ACTION_SEND
 * intent with that text and starts it. Pressing skip just finishes the activity.
 */
package com.solvafen.beatbox.pagesredesign

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.solvafen.beatbox.R
import com.solvafen.beatbox.utils.common.CommonUtils

class ExceptionReportActivity : AppCompatActivity() {


    private fun sendEmail() {
        if (CommonUtils.checkInternetConnection(this)) {
            try {


                // This reads the extra from the activity's launching intent, before the local
                // intent declared below shadows that name. If the extra is missing, null is passed
                // into the format.
                val crashDetailsStr = getString(R.string.crash_report_email_text, intent.getStringExtra("exception"))
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "plain/text"
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("reports@app.example"))
                    putExtra(Intent.EXTRA_SUBJECT, getString(R.string.crash_report_email_subject, "Crash Report"))
                    putExtra(Intent.EXTRA_TEXT, crashDetailsStr)
                }
                // This throws ActivityNotFoundException when no app can handle the send, and the
                // catch turns that into a toast.
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, getString(R.string.error_msg_no_email_app), Toast.LENGTH_SHORT).show()
            }

        } else {
            Toast.makeText(this@ExceptionReportActivity, getString(R.string.no_internet_title), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exception_activity)

        findViewById<View>(R.id.send_report_btn).setOnClickListener {
            sendEmail()
        }

        findViewById<View>(R.id.skip_btn).setOnClickListener {
            finish()
        }

        requestedOrientation = if (CommonUtils.isScreenLargeOrXLarge(resources)) {
            // For Tablets
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            // For Phones
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    companion object {
        const val TAG = "ZaZa"
    }

}

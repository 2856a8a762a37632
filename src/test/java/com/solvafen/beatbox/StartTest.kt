package com.solvafen.beatbox

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.solvafen.beatbox.pagesredesign.ExceptionReportActivity
import com.solvafen.beatbox.pagesredesign.dialog.WhatsNewDialogFragment
import com.solvafen.beatbox.pagesredesign.main.ForceUpdateAppActivity
import com.solvafen.beatbox.pagesredesign.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherReachesHomeWithTheToolsGrid() {
        val home = AppLauncher.launchHome()

        assertEquals(MainActivity::class.java, home.javaClass)
        val texts = AppLauncher.visibleTexts(home.window.decorView)
        assertTrue("home shows $texts", texts.containsAll(listOf("Cut", "Tempo", "Volume", "Converter")))
    }

    @Test
    fun forceUpdateOpensOnlyForARemoteVersionAboveTheApps() {
        remoteSettings("""{"forceUpdate1": true, "version": 345}""")
        assertFalse(ForceUpdateAppActivity::class.java.name in opened(AppLauncher.launchHome()))

        remoteSettings("""{"forceUpdate1": true, "version": 346}""")
        assertTrue(ForceUpdateAppActivity::class.java.name in opened(AppLauncher.launchHome()))
    }

    @Test
    fun aNewWhatsNewVersionShowsItsTexts() {
        remoteSettings("""{"showWhatsNew": true, "showWhatsNewOnFirstOpen": true, "whatsNewVersion": 2, "whatsNewText": ["Ten new drum kits"]}""")

        val home = AppLauncher.launchHome() as FragmentActivity

        val dialog = home.supportFragmentManager.findFragmentByTag("whatsNewDialogFragment") as WhatsNewDialogFragment
        assertTrue("Ten new drum kits" in AppLauncher.visibleTexts(dialog.requireDialog().window!!.decorView))
    }

    @Test
    fun theCrashReporterHandsTheStackTraceToTheReportScreen() {
        remoteSettings("""{"showCrashReporter": true}""")
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        try {
            val home = AppLauncher.launchHome()

            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("pad decoder failed"))

            val report = startedIntents(home).first { it.component?.className == ExceptionReportActivity::class.java.name }
            assertTrue(report.getStringExtra("exception")!!.contains("pad decoder failed"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }

    /** Puts the app's remote settings into the local document store that stands in for Firestore. */
    private fun remoteSettings(json: String) {
        File(AppLauncher.context.filesDir, "firestore/app/settings.json").apply { parentFile!!.mkdirs() }.writeText(json)
    }

    private fun startedIntents(activity: Activity): List<Intent> =
        generateSequence { shadowOf(activity).nextStartedActivity }.toList()

    private fun opened(activity: Activity) = startedIntents(activity).map { it.component?.className }
}

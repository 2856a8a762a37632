package com.solvafen.beatbox

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.solvafen.beatbox.datasource.local.BeatBoxDataBase
import com.solvafen.beatbox.datasource.local.RoomLocalDataSource
import com.solvafen.beatbox.repository.AudioRepository
import com.solvafen.beatbox.repository.BeatBoxRepository
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.time.Duration

/** Starts the app as Android would: the manifest's launcher activity, then whatever it opens. */
object AppLauncher {

    val context: Context get() = ApplicationProvider.getApplicationContext()

    /** Launches the launcher activity, lets the splash's wait run out, and returns the screen it opened. */
    fun launchHome(): Activity {
        newProcess()
        // Robolectric's StatFs reports no space at all; the device gets this machine's disk figures.
        val disk = File(".").absoluteFile
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (disk.totalSpace / ShadowStatFs.BLOCK_SIZE).toInt(),
            (disk.freeSpace / ShadowStatFs.BLOCK_SIZE).toInt(), (disk.usableSpace / ShadowStatFs.BLOCK_SIZE).toInt())
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val splash = start(launch)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        return start(shadowOf(splash).nextStartedActivity)
    }

    /** Creates, starts and resumes the activity that [intent] names. */
    fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idle()
        return activity
    }

    /**
     * A new process: lifecycle's view model factory and the app's repositories and database, kept for the
     * process, would still hold an earlier test's application.
     */
    fun newProcess() {
        for ((owner, field) in listOf(ViewModelProvider.AndroidViewModelFactory::class.java to "_instance",
                BeatBoxRepository::class.java to "beatBoxRepository", AudioRepository::class.java to "audioRepository",
                RoomLocalDataSource::class.java to "roomLocalDataSource", BeatBoxDataBase::class.java to "beatBoxDataBase"))
            owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs the main looper while the app's background work goes on, until [value] gives something other than
     * null or false (at most a minute); returns what it gave.
     */
    fun <T : Any> waitFor(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            value()?.takeIf { it != false }?.let { return it }
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** Waits for the programs the app hands work to (ffmpeg and the like) to finish. */
    fun waitForTools() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(200)
        waitFor("the app's tools to finish") { ProcessHandle.current().descendants().count() == 0L }
        idle()
    }

    /** The intent that [match] takes among those [from] starts, once the app's background work has started it. */
    fun started(from: Activity, match: (Intent) -> Boolean): Intent =
        waitFor("a screen started from ${from.javaClass.simpleName}") { generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull(match) }

    /** The views under [root], itself included, that match. */
    fun views(root: View, match: (View) -> Boolean): List<View> {
        val found = mutableListOf<View>()
        fun walk(view: View) {
            if (match(view)) found.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return found
    }

    /** The shown text view under [root] that reads [text]. */
    fun find(root: View, text: String): View? =
        views(root) { it is TextView && it.isShown && it.text?.toString()?.trim() == text }.firstOrNull()

    /** The texts a user sees on [root], in layout order. */
    fun visibleTexts(root: View): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown || view.width == 0 || view.height == 0) return
            if (view is TextView && !view.text.isNullOrBlank()) texts.add(view.text.toString().trim())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }

    /**
     * Taps what shows [text] on [root], as a user does: its row in a list, or else the view or its nearest
     * clickable parent. True when something took the tap.
     */
    fun tap(root: View, text: String): Boolean {
        val view = find(root, text) ?: throw AssertionError("\"$text\" is not on screen: ${visibleTexts(root)}")
        val list = generateSequence(view.parent) { it.parent }.filterIsInstance<AdapterView<*>>().firstOrNull()
        val taken = if (list != null) {
            val row = generateSequence(view) { it.parent as? View }.first { it.parent === list }
            list.performItemClick(row, list.getPositionForView(row), 0)
        } else {
            generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
        }
        idle()
        return taken
    }

    /** Taps what shows [text] in the dialog that a fragment of [screen] shows under [tag]. */
    fun tapInDialog(screen: Activity, tag: String, text: String): Boolean {
        val dialog = (screen as FragmentActivity).supportFragmentManager.fragments.firstNotNullOf { it.childFragmentManager.findFragmentByTag(tag) } as DialogFragment
        return tap(dialog.requireDialog().window!!.decorView, text)
    }

    /** A user's touch in the middle of [view]: the screen hands it to the window, which hands it on to the view under it. */
    fun touch(view: View, action: Int) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
        (view.context as Activity).window.decorView.dispatchTouchEvent(event)
        idle()
    }
}

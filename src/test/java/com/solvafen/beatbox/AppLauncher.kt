package com.solvafen.beatbox

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.solvafen.beatbox.datasource.local.BeatBoxDataBase
import com.solvafen.beatbox.datasource.local.RoomLocalDataSource
import com.solvafen.beatbox.repository.AudioRepository
import com.solvafen.beatbox.repository.BeatBoxRepository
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
        shadowOf(Looper.getMainLooper()).idle()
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

    /** Taps what shows [text] on [root] (the view or its nearest clickable parent), as a user does. */
    fun tap(root: View, text: String) {
        fun find(view: View): View? = when {
            !view.isShown -> null
            view is TextView && view.text?.toString()?.trim() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var view = find(root) ?: throw AssertionError("\"$text\" is not on screen: ${visibleTexts(root)}")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

package com.solvafen.beatbox

import com.solvafen.beatbox.pagesredesign.main.ForceUpdateAppActivity
import com.solvafen.beatbox.pagesredesign.main.MainActivity
import org.junit.Assert.assertEquals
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
        val toolNames = listOf("Cut", "Tempo", "Volume")
        assertTrue("home shows $texts", texts.containsAll(toolNames))
    }

    @Test
    fun newerRemoteVersionWithForceUpdateOpensTheUpdateScreen() {
        File(AppLauncher.context.filesDir, "firestore/app/settings.json").apply { parentFile!!.mkdirs() }
            .writeText("""{"forceUpdate1": true, "version": 346}""")

        val home = AppLauncher.launchHome()

        val opened = generateSequence { shadowOf(home).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue("home opened $opened", ForceUpdateAppActivity::class.java.name in opened)
    }
}

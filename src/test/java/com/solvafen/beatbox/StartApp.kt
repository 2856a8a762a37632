package com.solvafen.beatbox

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start, under Robolectric as the host: the launcher activity, the splash, then home.
 * Prints the home screen's texts (and the drawer's) and writes target/start/home.png and
 * target/start/home-drawer.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp")
class StartApp {

    @Test
    fun start() {
        val home = AppLauncher.launchHome()
        val decor = home.window.decorView
        println("Home screen: ${home.javaClass.name}")
        AppLauncher.visibleTexts(decor).forEach { println("  $it") }
        screenshot(decor, "home.png")

        val drawer = findDrawer(decor) ?: return
        drawer.openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        decor.measure(
            View.MeasureSpec.makeMeasureSpec(decor.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(decor.height, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, decor.width, decor.height)
        println("Drawer:")
        AppLauncher.visibleTexts(drawer.getChildAt(drawer.childCount - 1)).forEach { println("  $it") }
        screenshot(decor, "home-drawer.png")
    }

    private fun findDrawer(view: View): DrawerLayout? {
        if (view is DrawerLayout) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findDrawer(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun screenshot(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start/$name").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.path}")
    }
}

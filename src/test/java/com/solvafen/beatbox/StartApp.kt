package com.solvafen.beatbox

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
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
 * The app's start, with Robolectric as the host: the launcher activity, the splash, then home, for a
 * user who has allowed access to the device's media. Prints the texts of the screen the start lands
 * on (home, or a screen home opens at once, such as the force-update screen) and of home's drawer,
 * with screenshots target/start/<screen>.png and target/start/<screen>-drawer.png.
 * Run: mvn -q test -Dtest=StartApp [-Dfirestore.dir=<folder of <collection>/<document>.json files>]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp")
class StartApp {

    @Test
    fun start() {
        shadowOf(AppLauncher.context as Application).grantPermissions(
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS)
        val home = AppLauncher.launchHome()
        val opened = shadowOf(home).nextStartedActivity
        val landing = if (opened != null) AppLauncher.start(opened) else home
        val name = landing.javaClass.simpleName
        show(landing, "$name.png")

        val drawer = findDrawer(landing.window.decorView) ?: return
        drawer.openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        println("Drawer:")
        AppLauncher.visibleTexts(drawer.getChildAt(drawer.childCount - 1)).forEach { println("  $it") }
        screenshot(landing.window.decorView, "$name-drawer.png")
    }

    private fun show(activity: Activity, png: String) {
        println("Screen: ${activity.javaClass.name}")
        AppLauncher.visibleTexts(activity.window.decorView).forEach { println("  $it") }
        screenshot(activity.window.decorView, png)
    }

    private fun findDrawer(view: View): DrawerLayout? {
        if (view is DrawerLayout) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findDrawer(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun screenshot(view: View, name: String) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, view.width, view.height)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start/$name").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.path}")
    }
}

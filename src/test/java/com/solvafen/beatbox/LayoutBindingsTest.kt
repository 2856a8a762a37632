package com.solvafen.beatbox

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Every layout that has a binding class inflates into it: root tags, binding_N tags, ids and view classes match. */
@RunWith(RobolectricTestRunner::class)
class LayoutBindingsTest {

    @Test
    fun portraitLayoutsInflateIntoTheirBindings() = assertAllInflate()

    @Test
    @Config(qualifiers = "land")
    fun landscapeLayoutsInflateIntoTheirBindings() = assertAllInflate()

    @Test
    @Config(qualifiers = "large")
    fun largeLayoutsInflateIntoTheirBindings() = assertAllInflate()

    private fun assertAllInflate() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val inflater = LayoutInflater.from(activity)
        val failures = mutableListOf<String>()
        for (field in R.layout::class.java.fields) {
            val name = field.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            val type = try {
                Class.forName("com.solvafen.beatbox.databinding.$name")
            } catch (e: ClassNotFoundException) {
                continue
            }
            try {
                val binding = try {
                    type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                        .invoke(null, inflater, FrameLayout(activity), false)
                } catch (e: NoSuchMethodException) {
                    type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
                }
                (binding as ViewBinding).root
            } catch (e: Exception) {
                failures.add("${field.name}: ${(e.cause ?: e)}")
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }
}

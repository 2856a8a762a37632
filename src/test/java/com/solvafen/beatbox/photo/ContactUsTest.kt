/*
 * Checks that both contact entries, the home screen's button and the drawer's menu item, start the
 * same send-mail intent. The test registers a mail activity for ACTION_SEND with a "plain/text"
 * type in Robolectric's package manager. It then triggers each entry and compares what was started
 * against it.
 */
package com.solvafen.beatbox.photo

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.google.android.material.navigation.NavigationView
import com.solvafen.beatbox.AppLauncher
import com.solvafen.beatbox.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactUsTest {

    @Test
    fun contactUsFromHomeAndFromTheDrawerStartsTheMailWithTheDeviceId() {
        // The phone has a mail app.
        val mailApp = ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail")
        // Without a registered activity and matching filter, nothing would resolve the send
        // intent.
        shadowOf(AppLauncher.context.packageManager).apply {
            addActivityIfNotPresent(mailApp)
            addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SEND).apply { addDataType("plain/text") })
        }
        val home = AppLauncher.launchHome()

        home.findViewById<android.view.View>(R.id.contact_for_problem).performClick()
        val fromHome = startedMail(home)
        // Runs the drawer item's action directly, without opening the drawer.
        home.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.contact_us, 0)
        // AppLauncher.started waits until the home activity has started an intent matching
        // ACTION_SEND, after its background work.
        val fromDrawer = startedMail(home)

        for (mail in listOf(fromHome, fromDrawer)) {
            assertEquals(mailApp, mail.component)
            assertArrayEquals(arrayOf("feedback@apps.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("Your message: "))
        }
        // The subject carries the device's advertising id, the same from both entries.
        assertTrue(fromHome.getStringExtra(Intent.EXTRA_SUBJECT)!!.isNotBlank())
        // Equal subjects show that both entries read the same id.
        assertEquals(fromHome.getStringExtra(Intent.EXTRA_SUBJECT), fromDrawer.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    /** The mail intent [activity] starts once its background work is done. */
    private fun startedMail(activity: Activity): Intent = AppLauncher.started(activity) { it.action == Intent.ACTION_SEND }
}

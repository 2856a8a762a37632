/*
 * Checks the device-utilities and audio-route channels from the Dart side. It sets the Android ID,
 * the file-system stats and the audio output devices through Robolectric shadows, then reads the
 * app's replies. For headset changes it sends the system broadcasts and waits for the calls the
 * app makes back on the route channel.
 */
package com.solvafen.beatbox.shell

import android.bluetooth.BluetoothA2dp
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowStatFs

/** The device's identifier, its free disk space, and where the audio goes (headset events). */
@RunWith(RobolectricTestRunner::class)
class DeviceUtilsTest {

    /**
     * JUnit makes a new instance for each test, so each test starts its own MainActivity.
     */
    private val dart = DartSide.start()

    @Test
    fun theDeviceHasAnIdentifierAndReportsItsFreeSpace() {
        Settings.Secure.putString(dart.activity.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        // Registers 1000 blocks in total, 250 free and 200 available for the files directory.
        ShadowStatFs.registerStats(dart.activity.filesDir, 1000, 250, 200)

        assertTrue((dart.call(DEVICE, "getDeviceIdentifier").value as String).isNotEmpty())
        // The expected value uses the available blocks (200), not the free ones (250), times the
        // block size, and it must come back as a Long.
        assertEquals(200L * ShadowStatFs.BLOCK_SIZE, dart.call(DEVICE, "getFreeDiskBytes").value)
    }

    @Test
    fun headsetsArePlugInEventsAndOutputRoutes() {
        // Listens before any broadcast, so both headset notifications are caught.
        val calls = dart.callsFrom(ROUTE)
        val audio = shadowOf(dart.activity.getSystemService(AudioManager::class.java))
        assertEquals(false, dart.call(ROUTE, "isWiredHeadsetOn").value)
        assertEquals(false, dart.call(ROUTE, "isBluetoothHeadsetConnected").value)

        // Each output device is added before its broadcast, so a receiver that queries the
        // AudioManager already sees it.
        audio.addOutputDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADPHONES).build(), false)
        dart.activity.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1))
        audio.addOutputDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP).build(), false)
        dart.activity.sendBroadcast(Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED))
        dart.runUntil { calls.size == 2 }

        // The wired notification must come before the Bluetooth one, and each must carry true.
        assertEquals(listOf("onWiredHeadsetStateChanged" to true, "onBluetoothHeadsetStateChanged" to true), calls.map { it.method to it.arguments })
        assertEquals(true, dart.call(ROUTE, "isWiredHeadsetOn").value)
        assertEquals(true, dart.call(ROUTE, "isBluetoothHeadsetConnected").value)
    }

    private companion object {
        const val DEVICE = "com.solvafen.beatbox/device_utils"
        const val ROUTE = "com.solvafen.beatbox/audio_route"
    }
}

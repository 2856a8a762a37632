/*
 * An activity whose creation only runs the base AppCompatActivity setup, with no layout set and
 * the saved state unread.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class AudioMixerSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}

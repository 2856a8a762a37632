package com.solvafen.beatbox.pagesredesign.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.ActivitySettingsBinding

/**
 * The app's settings screen: the common preferences of MixerSettingsFragment, without the mixer
 * sections, under a title with a back button.
 */
class SettingsActivity : AppCompatActivity() {

    /**
     * The app themes; value is the AppCompatDelegate night mode stored by UserLocalPrefs.
     */
    enum class Theme(val value: Int, val titleResId: Int) {
        LIGHT(AppCompatDelegate.MODE_NIGHT_NO, R.string.light_theme),
        DARK(AppCompatDelegate.MODE_NIGHT_YES, R.string.dark_theme),
        SYSTEM_DEFAULT(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, R.string.system_default)
    }

    companion object {
        // Stored value of the mixer track height preference.
        const val MIXER_TRACK_MEDIUM = "medium"
    }

    private lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings)
        binding.title.text = getString(R.string.settings)
        binding.backBtn.setOnClickListener { finish() }

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings_container, MixerSettingsFragment().apply { showMixerSection = false })
                .commit()
        }
    }
}

/*
 * Builds a settings screen from root_preferences, hides categories according to two flags and
 * wires two preferences to lambdas supplied by the host. The flags and lambdas are read only
 * inside onCreatePreferences, so they must be set before it runs. Changes made afterwards are not
 * applied. The headphone switch both reads and writes UserLocalPrefs.playWhileRecord.
 */
package com.solvafen.beatbox.pagesredesign.main

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.solvafen.beatbox.R
import com.solvafen.beatbox.UserLocalPrefs

class MixerSettingsFragment : PreferenceFragmentCompat() {

    /**
     * The no-op defaults make the preference actions do nothing if the host never assigns them.
     */
    var zipProject: () -> Unit = {}
    var invalidateDrawer: () -> Unit = {}

    var showCommonSection = true
    var showMixerSection = true

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey)
        findPreference<PreferenceCategory>("common")?.apply {
            isVisible = showCommonSection
        }
        findPreference<PreferenceCategory>("mixer")?.apply {
            isVisible = showMixerSection
        }
        // The info category follows the mixer flag; it has no flag of its own.
        findPreference<PreferenceCategory>("info")?.apply {
            isVisible = showMixerSection
        }
        findPreference<SwitchPreferenceCompat>("recordHeadPhones")?.apply {
            isChecked = UserLocalPrefs.playWhileRecord
            setOnPreferenceChangeListener { _, newValue ->
                UserLocalPrefs.playWhileRecord = newValue as Boolean
                // Lets the host redraw its drawer after the playback-while-recording setting
                // changes.
                invalidateDrawer()

                // Returning true lets the switch keep the new value.
                true
            }
        }
        findPreference<Preference>("sendZip")?.apply {
            setOnPreferenceClickListener {
                zipProject()
                true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}

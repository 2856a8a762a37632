package com.solvafen.beatbox.pagesredesign.export

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.export.audio.ExportAudioFragment
import com.solvafen.beatbox.pagesredesign.main.BackPressFragment

/**
 * Hosts ExportAudioFragment, which reads the export extras from this activity's intent (or the
 * shared stream when the app is picked from a share sheet).
 */
class ExportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_export)
        // A recreated activity gets its fragment back from the manager, so it is added only once.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.export_audio_fragment_container, ExportAudioFragment(), ExportAudioFragment.TAG)
                .commit()
        }
    }

    override fun onBackPressed() {
        // The fragment consumes back while a conversion is running.
        val fragment = supportFragmentManager.findFragmentByTag(ExportAudioFragment.TAG) as BackPressFragment?
        if (fragment != null && fragment.onBackPressed()) return
        super.onBackPressed()
    }
}

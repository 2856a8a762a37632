package com.solvafen.beatbox.pagesredesign.export.imagevideo

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.main.BackPressFragment

/**
 * Hosts ExportVideoFragment, which reads "extra.selected.images" and "extra.output.file.path"
 * from this activity's intent.
 */
class ExportImageVideoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_export_image_video)
        // A recreated activity gets its fragment back from the manager, so it is added only once.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.export_video_from_image_container, ExportVideoFragment(), ExportVideoFragment.TAG)
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment starts the audio chooser and the video preview through this activity, so
        // their results are handed on to it.
        val fragment = supportFragmentManager.findFragmentByTag(ExportVideoFragment.TAG)
        if (fragment != null && fragment.isAdded) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        // Home on the exported video preview answers RESULT_OK: the export screen closes too.
        if (requestCode == 202 && resultCode == RESULT_OK) {
            finish()
        }
    }

    override fun onBackPressed() {
        // The fragment consumes back while its text editor is open.
        val fragment = supportFragmentManager.findFragmentByTag(ExportVideoFragment.TAG) as BackPressFragment?
        if (fragment != null && fragment.onBackPressed()) return
        super.onBackPressed()
    }
}

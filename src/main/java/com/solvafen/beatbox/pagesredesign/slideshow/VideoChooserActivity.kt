/*
 * An activity that hosts VideoChooserFragment and hands the chosen video back to its caller. When
 * the fragment reports a choice, the Intent it gives becomes this activity's RESULT_OK result and
 * the activity finishes. Activity results are passed on to the fragment while it is attached. The
 * screen is locked to sensor landscape or portrait from an intent extra.
 */
package com.solvafen.beatbox.pagesredesign.slideshow

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.solvafen.beatbox.R

class VideoChooserActivity : AppCompatActivity() {

    private val videoChooserFragment = VideoChooserFragment()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results arrive at the activity, so they are passed to the fragment only while it is
        // attached.
        if (videoChooserFragment.isAdded) {
            videoChooserFragment.onActivityResult(requestCode, resultCode, data)
        }

        // A canceled result for request code 5002 also closes the chooser, after the fragment has
        // seen it.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 5002) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_chooser)
        // The fragment is added under the tag "ImageChooserFragment".
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.videos_fragment_container, videoChooserFragment, "ImageChooserFragment")
            .commit()
        // The chosen video goes back to the caller under "extra.selected.video".
        videoChooserFragment.onVideoItemChosen = {
            setResult(Activity.RESULT_OK, it)
            finish()
        }

        // With the extra missing, the default false selects sensor portrait.
        requestedOrientation =
            if (intent.getBooleanExtra(EXTRA_SHOW_LANDSCAPE, false)) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
    }

    companion object {
        const val EXTRA_SHOW_LANDSCAPE: String = "extra_show_landscape"
        const val EXTRA_OPEN_FOR : String = "extra_open_for"
        const val EXTRA_SELECTED_VIDEO: String = "extra.selected.video"
        const val EXTRA_NEXT_ACTION: String = "extra.next.action"

        const val REQUEST_CODE_CHOOSE_VIDEO: Int = 10001
    }
}

/*
 * Hosts the image chooser fragment and decides what happens to the images the user confirms. The
 * next action is read from the starting intent. On done, the images are either returned to the
 * caller as a result or passed to the image video export screen along with all of this activity's
 * own extras. In both cases this activity then finishes.
 */
package com.solvafen.beatbox.pagesredesign.slideshow

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.editor.ImageChooserNextAction
import com.solvafen.beatbox.pagesredesign.export.imagevideo.ExportImageVideoActivity

class ImageChooserActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_OPEN_FOR = "extra_open_for"
        const val EXTRA_NEXT_ACTION = "extra.next.action"
        const val EXTRA_SELECTED_IMAGES = "extra.selected.images"
    }

    enum class ImageChooserOpenFor(var requestCode: Int, var analyticsName: String) {
        MUSIC_ON_PHOTO(314, "tool_music_on_image")
    }

    private val imagesChooserFragment = ImageChooserFragment()
    private var doneAction: ImageChooserNextAction = ImageChooserNextAction.OPEN_SLIDE_SHOW

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded only while the fragment is attached to this activity.
        if (imagesChooserFragment.isAdded) {
            imagesChooserFragment.onActivityResult(requestCode, resultCode, data)
        }

        // A cancelled result for request 5001 closes this screen as well.
        if (resultCode == RESULT_CANCELED
            && requestCode == 5001
        ) {
            finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_chooser)
        // A missing extra gives null, so the chooser then opens the slide show by default.
        doneAction = intent.getSerializableExtra(EXTRA_NEXT_ACTION) as ImageChooserNextAction?
            ?: ImageChooserNextAction.OPEN_SLIDE_SHOW

        imagesChooserFragment.doneClick = { deviceImages ->

            if (doneAction == ImageChooserNextAction.RETURN_VALUE) {

                val returnIntent = Intent()
                returnIntent.putParcelableArrayListExtra(
                    EXTRA_SELECTED_IMAGES,
                    deviceImages
                )
                setResult(RESULT_OK, returnIntent)
                finish()

            } else if (doneAction == ImageChooserNextAction.OPEN_SLIDE_SHOW) {

                val intent = Intent(this, ExportImageVideoActivity::class.java)
                intent.putParcelableArrayListExtra(EXTRA_SELECTED_IMAGES, deviceImages)
                // Copies every extra this activity was started with, including the next action
                // when one was given, onto the export intent.
                intent.putExtras(this.intent)
                startActivity(intent)
                finish()

            }
        }

        // Each onCreate puts this activity's new fragment instance into the container, replacing
        // any fragment already there.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.images_fragment_container,
                imagesChooserFragment,
                "ImageChooserFragment"
            )
            .commit()
    }
}

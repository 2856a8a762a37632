package com.solvafen.beatbox.pagesredesign.drumpad

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.drumpad.custom.CustomDrumPadFragment
import com.solvafen.beatbox.pagesredesign.drumpad.ready.PackageDrumPadFragment
import com.solvafen.beatbox.pagesredesign.main.BackPressFragment

/**
 * Hosts one drum pad: a downloaded package (PackageDrumPadFragment, which reads the package extras
 * from this activity's intent) or a custom pad (CustomDrumPadFragment, which gets the intent extras
 * as its arguments, so a caller may pass an existing project under extra.custom.drum.project).
 */
class DrumPadActivity : AppCompatActivity() {

    enum class Mode { PACKAGE, CUSTOM }

    private var drumFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drum_pad)

        // After a re-creation the fragment manager has already restored the fragment.
        drumFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
        if (drumFragment == null) {
            val mode = intent.getSerializableExtra(EXTRA_DRUM_MODE) as Mode? ?: Mode.PACKAGE
            val fragment = if (mode == Mode.CUSTOM) CustomDrumPadFragment() else PackageDrumPadFragment()
            fragment.arguments = intent.extras
            drumFragment = fragment
            supportFragmentManager.beginTransaction()
                .replace(R.id.drum_pad_container, fragment, FRAGMENT_TAG)
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The pads start the chooser, the tools and the subscription screen from this activity, so
        // the results are handed on to the pad.
        drumFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The pad stops its players first; it returns true when it handled the press itself.
        if ((drumFragment as? BackPressFragment)?.onBackPressed() == true) return
        super.onBackPressed()
    }

    companion object {
        const val EXTRA_DRUM_MODE = "extra.drum.mode"
        private const val FRAGMENT_TAG = "drumPadFragment"
    }
}

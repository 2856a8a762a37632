/*
 * Shows the splash layout, loads the beat box repository, then moves on to MainActivity.
 * forceOpenMainActivity switches after four seconds, while openMainActivity switches at once. Both
 * check and set the shared isOpenMain flag, so only the first one to run starts MainActivity.
 */
package com.solvafen.beatbox.pagesredesign

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.main.MainActivity
import com.solvafen.beatbox.repository.BeatBoxRepository
import com.solvafen.beatbox.repository.RepositoryProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

    protected var beatBoxRepository: BeatBoxRepository? = null

    /**
     * This flag is set before launching, so any later call to either open method is ignored.
     */
    var isOpenMain = false

    private fun initRemoteABTests() {
    }

    fun forceOpenMainActivity() {
        lifecycleScope.launch {
            val delay = 4000L
            // The wait runs in lifecycleScope, so if the activity is destroyed first, it is
            // cancelled and MainActivity is not opened from here.
            delay(delay)

            if (!isOpenMain) {
                isOpenMain = true
                val intent = Intent(this@SplashActivity, MainActivity::class.java)
                // Copies the splash intent's extras and data URI so that MainActivity sees what
                // the app was launched with.
                intent.putExtras(this@SplashActivity.intent)
                intent.data = this@SplashActivity.intent.data
                finish()
                startActivity(intent)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)
        beatBoxRepository = RepositoryProvider.provideBeatBoxRepository(application)

        initRemoteABTests()

        forceOpenMainActivity()
    }

    fun openMainActivity() {
        lifecycleScope.launch {
            if (!isOpenMain) {
                isOpenMain = true
                val intent = Intent(this@SplashActivity, MainActivity::class.java)
                intent.putExtras(this@SplashActivity.intent)
                intent.data = this@SplashActivity.intent.data
                finish()
                startActivity(intent)
            }
        }

    }
}

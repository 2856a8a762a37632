/*
 * Shows a screen the user cannot leave until the app is updated. The button opens the store page
 * for this package. Returning from the store makes the shared MainViewModel fetch the remote
 * settings again. When the settings arrive with a version of at most 345, the activity finishes
 * itself.
 */
package com.solvafen.beatbox.pagesredesign.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solvafen.beatbox.R
import com.solvafen.beatbox.model.remote.firebase.AppSettings
import com.solvafen.beatbox.utils.common.CommonUtils

class ForceUpdateAppActivity : AppCompatActivity() {

    companion object {
        private const val REQUEST_CODE_UPDATE_APP = 7000
    }

    var mainViewModel: MainViewModel? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored, so coming back from the store in any way triggers a refetch.
        if (requestCode == REQUEST_CODE_UPDATE_APP) mainViewModel?.fetchAppSettings()
    }

    /**
     * Left empty so that back cannot dismiss the screen.
     */
    override fun onBackPressed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_force_update_app)
        mainViewModel = MainActivity.obtainViewModel(this)
        findViewById<View>(R.id.update_app_btn).setOnClickListener {
            CommonUtils.openPlayStoreWithPackageName(this, REQUEST_CODE_UPDATE_APP, packageName)
        }
        mainViewModel?.appSettingsFetchLiveData?.observe(this) { event ->
            if (event.isNotHandled()) {
                val config = event.param
                // Close once the remote settings report a version this build satisfies
                if (config != null && config.version <= 345)
                    finish()
            }
        }
    }

}

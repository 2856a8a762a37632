/*
 * Asks for the storage permissions of the running API level and reports the outcome to the caller
 * as the activity result. The grant button starts the system request, and both the answer to that
 * request and a return from the app settings page check every permission again. Only when all of
 * them are held does the screen finish with RESULT_OK. Subclasses change what is asked and the
 * text shown by overriding the two open properties, and every check reads them.
 */
package com.solvafen.beatbox.pagesredesign.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.ActivityNeedPermissionBinding
import com.solvafen.beatbox.utils.common.CommonUtils

/**
 * Explains why storage access is needed and asks for it. Finishes with RESULT_OK once every
 * permission is granted, with RESULT_CANCELED when the user cancels. Started by
 * grantStoragePermission with request 5001.
 */
open class NeedReadPermissionActivity : AppCompatActivity() {

    companion object {
        /**
         * Both codes differ from the caller's 5001, so each callback below acts only on its own
         * request.
         */
        private const val REQUEST_CODE_PERMISSIONS = 5002
        private const val REQUEST_CODE_APP_SETTINGS = 5003
    }

    private lateinit var binding: ActivityNeedPermissionBinding

    /**
     * From API 33 audio and video have their own read permissions.
     */
    protected open val permissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arrayOf(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    protected open val descriptionResId: Int
        get() = R.string.need_storage_read_permission_message

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNeedPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.needPermissionTitle.text = getString(R.string.need_storage_permission_title)
        binding.needPermissionDescription.text = getString(descriptionResId)
        binding.grantPermissionBtn.setOnClickListener {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSIONS)
        }
        binding.cancelPermissionGrant.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * The current grant state is checked instead of grantResults, so a partial grant (on API 33,
     * audio but not video) still counts as not granted.
     */
    private fun isGranted() = permissions.all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CODE_PERMISSIONS) return
        // A denial that can still be asked again does nothing, so the screen stays open for
        // another tap on the grant button.
        if (isGranted()) {
            setResult(Activity.RESULT_OK)
            finish()
        } else if (permissions.none { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }) {
            // "Don't ask again" was chosen, so only the app's system settings can grant it now.
            CommonUtils.showNeverAskDialog(
                this,
                getString(R.string.need_storage_permission_message_settings),
                REQUEST_CODE_APP_SETTINGS
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not used, because only the grant state decides; a return from settings
        // without granting leaves the screen open.
        if (requestCode == REQUEST_CODE_APP_SETTINGS && isGranted()) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}

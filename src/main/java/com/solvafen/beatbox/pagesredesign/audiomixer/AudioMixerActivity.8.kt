package com.solvafen.beatbox.pagesredesign.audiomixer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.R
import com.solvafen.beatbox.UserLocalPrefs
import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.databinding.ActivityAudioMixerBinding
import com.solvafen.beatbox.pagesredesign.chooser.newchooser.AudioChooserSheetFragment
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions

/**
 * Mixer screen. Handles ads, results from other screens, adding audio files and back-press order.
 */
class AudioMixerActivity : AppCompatActivity(), View.OnClickListener, EasyPermissions.PermissionCallbacks,
    EasyPermissions.RationaleCallbacks {

    internal lateinit var binding: ActivityAudioMixerBinding
    private var MIXER_TRACK_HEIGHT: Int = 0
    private var adView: AdView? = null
    private var adView2: AdView? = null
    private var adsLoaded: Boolean = false


    private var isProgressShowing: Boolean = false

    internal var tooltipManager: MixerToolTipManager? = null

    internal lateinit var audioChooserSheetFragment: AudioChooserSheetFragment

    internal lateinit var mixerViewModel: AudioMixerViewModel


    internal lateinit var mixerSampleToolsHelper: MixerSampleToolsHelper

    fun loadAd() {

        // Premium users never get ad listeners. Both ad containers are hidden instead.
        if (!SubscriptionConstants.isPremiumUser) {
            adView?.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    // Both ad views share this flag, so whichever callback fires last decides its
                    // value.
                    adsLoaded = true
                    binding.adViewContainer.visibility = View.VISIBLE

                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    adsLoaded = false
                    binding.adViewContainer.visibility = View.GONE
                }
            }
            if (adView != null) {
                val adRequest: AdRequest = AdMobManager.adRequest
            }

            // The second ad view gets a listener only in portrait. Its container binding is
            // nullable, hence the safe calls.
            val isLandScape = CommonUtils.isLandscape(resources)
            if (!isLandScape) {
                adView2?.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        adsLoaded = true
                        binding.adViewContainer2?.visibility = View.VISIBLE

                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        super.onAdFailedToLoad(error)
                        adsLoaded = false
                        binding.adViewContainer2?.visibility = View.GONE
                    }
                }
                if (adView2 != null) {
                    val adRequest: AdRequest = AdMobManager.adRequest
                }
            }

        } else {
            adsLoaded = false
            binding.adViewContainer.visibility = View.GONE
            binding.adViewContainer2?.visibility = View.GONE
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to the chooser sheet only while it is attached to the activity.
        if (audioChooserSheetFragment.isAdded) audioChooserSheetFragment.onActivityResult(
            requestCode,
            resultCode,
            data
        )

        // If the result made the user premium, ads, the tools panel and the rate panel are
        // refreshed at once. Otherwise an ad load is retried only when none has loaded yet.
        if (SubscriptionConstants.isPremiumUser) {
            binding.adViewContainer.visibility = View.GONE
            binding.adViewContainer2?.visibility = View.GONE
            mixerSampleToolsHelper.closeToolsPanel()
            initRateUsPanel()
            audioChooserSheetFragment.invalidate()
        }else{
            if (!adsLoaded) loadAd()
        }


        // For any non-OK result, view state is restored and the method returns. Only an OK result
        // for request 2001 closes the mixer.
        if (resultCode != Activity.RESULT_OK) {
            binding.playWhileRecord = UserLocalPrefs.getPlayWhileRecord()
            // The track height is re-read and a layout requested so the tracks re-measure.
            MIXER_TRACK_HEIGHT = resources.getDimensionPixelOffset(R.dimen.editor_track_height)
            binding.tracksLayout.requestLayout()

            if (requestCode == 2001) {

                // The global timeline scale must be set before onZoomChange, which redraws from
                // it.
                TimeLineConstants.setScale(mixerViewModel.getCurrentTimelineZoom())
                binding.tracksLayout.onZoomChange()

                updateDurationPreviewValue()
                binding.tracksLayout.setPlaybackMS(mixerViewModel.playbackMS, true)
                UserLocalPrefs.setUnfinishedProjectPath(mixerViewModel.mixerProject?.rootDirectoryPath)
            }

            // Recording is retried for request 103 only once RECORD_AUDIO has been granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 103) {
                    onRecClickedWithPermissionCheck()
                }
            }
            return
        }


        if (requestCode == 2001) {
            close(false)
            return
        }

    }

    fun onAudioAddCallbackHandle(data: Intent) {
        val removeSource = data.getBooleanExtra("removeSource", false)
        val isBeatSource = data.getBooleanExtra("isServerBeat", false)
        val path = data.getStringExtra("path")


        // Without a path nothing happens and no progress is shown.
        if (path != null) {

            val text = getString(R.string.converting_to_wav)
            mixerViewModel.showProgress(text, true)
            // The file is converted off the main thread. The sample is placed at the current
            // playback position.
            lifecycleScope.launch(Dispatchers.IO) {
                // The last flag is true when there is no tooltip manager or the first-sample
                // tooltip pref is already false. The pref defaults to true.
                processToAddAudios(path, removeSource) { file ->
                    mixerViewModel.addSample(
                        file,
                        path,
                        mixerViewModel.playbackMS,
                        false,
                        removeSource,
                        isBeatSource,
                        false,
                        tooltipManager == null || !Prefs.getBoolean(
                            "first.sample.tooltip",
                            true
                        )
                    )
                }
            }


        }
    }

    override fun onBackPressed() {
        // Back is ignored during progress. Otherwise the chooser, then the tools sheet, then an
        // active recording each consume it before the mixer closes.
        if (isProgressShowing) return
        if (audioChooserSheetFragment.isOpen) {
            audioChooserSheetFragment.close()
            return
        }

        if (mixerSampleToolsHelper.isSheetOpen()) {
            mixerSampleToolsHelper.closeToolsPanel(false)
            return
        }


        if (mixerViewModel.recordingManager != null && mixerViewModel.recordingManager!!.isRecording()) {
            onRecClickedWithPermissionCheck()
            return
        }

        close(true)
    }


}

/*
 * Hosts a customizable drum pad screen that records what the user plays and exports it as audio or
 * as a mixer project. onViewCreated sets things up in a fixed order: it reads the package
 * argument, prepares the project folders, builds the DPRecordManager in the activity-scoped view
 * model, adds the banner, and creates the pad buttons only after the first layout pass. Taps on
 * the pads and record buttons go through the button container and the record manager.
 * stopAllPlayers is the shared point where playback stops and, when asked, the current recording
 * is finished and saved. Back presses close open panels first, and only then release the native
 * player and finish the activity with a result.
 */
package com.solvafen.beatbox.pagesredesign.drumpad.custom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.R
import com.solvafen.beatbox.UserLocalPrefs
import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.databinding.FragmentCustomDrumBinding
import com.solvafen.beatbox.extentions.openSubscriptionActivity
import com.solvafen.beatbox.model.local.drumpad.DPSample
import com.solvafen.beatbox.model.local.project.DrumCustomPackage
import com.solvafen.beatbox.model.remote.drumpad.DPRecordSample
import com.solvafen.beatbox.nativeclasses.MultiTrackAudioPlayer
import com.solvafen.beatbox.pagesredesign.audiomixer.AudioMixerActivity
import com.solvafen.beatbox.pagesredesign.dialog.DoneDrumRecordDialog
import com.solvafen.beatbox.pagesredesign.drumpad.DPRecordManager
import com.solvafen.beatbox.pagesredesign.drumpad.DPRecordManager.RecordPlayListener
import com.solvafen.beatbox.pagesredesign.drumpad.DrumButtonData
import com.solvafen.beatbox.pagesredesign.drumpad.LoopRecordsViewHelper
import com.solvafen.beatbox.pagesredesign.drumpad.custom.CustomDrumPadLayout.ButtonHolder
import com.solvafen.beatbox.pagesredesign.drumpad.custom.CustomDrumPadLayout.ButtonListener
import com.solvafen.beatbox.pagesredesign.editor.Tool
import com.solvafen.beatbox.pagesredesign.main.BackPressFragment
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.ViewUtils
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.utils.helpers.ProjectCreator

/**
 * Receives clicks through binding.clicks, which onCreateView sets to this fragment, so every bound
 * view id is handled in onClick.
 */
open class CustomDrumPadFragment : Fragment(), BackPressFragment, View.OnClickListener {


    /**
     * Set in onResume and cleared in tryClose, so tryClose releases MultiTrackAudioPlayer only if
     * the fragment has resumed since the last release; onDestroyView releases it without checking
     * this flag.
     */
    private var isPlayerInit = false
    private var loopRecordsViewHelper: LoopRecordsViewHelper? = null
    /**
     * Assigned in onCreateView; every method here reads it, so none may run before the view
     * exists.
     */
    private lateinit var binding: FragmentCustomDrumBinding
    protected var progressHelper: ProgressHelper? = null
    var adView: AdView? = null
    /**
     * Scoped to the activity, so the project, record manager, button data and hint state outlive
     * this fragment's view and are shared with anything else using the same activity view model.
     */
    protected val customDrumPadViewModel: CustomDrumViewModel by activityViewModels()
    /**
     * Created in onViewCreated; onBackPressed and onClick consult it before anything else to see
     * whether the button settings panel is open.
     */
    var btnSettingsHandler: CustomDrumButtonSettingsHandler? = null

    /**
     * Builds the result for the calling activity. The remove flag is true when the caller asks for
     * it or when every pad is empty; for example, finish(false) with no samples loaded still
     * returns extra.remove.project = true. The last-open package pref is cleared so the package is
     * no longer recorded as open.
     */
    private fun finish(removeProject: Boolean) {
        Prefs.remove(PREF_LAST_OPEN_PACKAGE_ID)
        val intent = Intent()
        val project = customDrumPadViewModel.project
        intent.putExtra(
            "extra.project.path",
            project?.rootDirectoryPath
        )
        intent.putExtra(
            "extra.remove.project",
            removeProject || binding.drumButtonsContainer.areAllEmpty
        )
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    /**
     * The listener and recordListener are assigned before createDrumButtons, so the buttons it
     * builds can reach the view model for sample creation and state saving.
     */
    private fun initButtons(drumButtonData: List<DrumButtonData>) {
        binding.drumButtonsContainer.recordListener = customDrumPadViewModel.dpRecordListener
        binding.drumButtonsContainer.buttonListener = object : ButtonListener {
            override fun createDpSample(drumButtonData: DrumButtonData): DPSample? {
                return customDrumPadViewModel.createDpSample(drumButtonData)
            }

            // Any change in the button count saves the complete current button list, not just the
            // changed entry.
            override fun onChangeCount() {
                customDrumPadViewModel.saveButtonsCurrentState(binding.drumButtonsContainer.getDrumButtonsDataList())
            }

            override fun onEditButton(button: ButtonHolder) {
                btnSettingsHandler?.open(button?.drumButtonData)
            }

            override fun onButtonTouchDown(button: ButtonHolder) {}
            // The rewardAction is not run here; the purchase result comes back through
            // onActivityResult with request code 8001.
            override fun openPremiumDialog(rewardAction: Runnable) {
                val activity: Activity? = getActivity()
                activity?.openSubscriptionActivity(
                    8001,
                    "buy_sub_from_drum_pad"
                )
            }

            override fun saveButtonsState() {
                customDrumPadViewModel.saveButtonsCurrentState(binding.drumButtonsContainer.getDrumButtonsDataList())
            }

            // Passes false, so playback stops but an active full or loop recording keeps running.
            override fun onStopAllPlays() {
                stopAllPlayers(false)
            }
        }
        binding.drumButtonsContainer.createDrumButtons(drumButtonData)
    }

    /**
     * Replaces any earlier manager in the view model. The listener forwards each recorded sample's
     * play, stop and forced stop back to the pad container along with the manager, so recorded
     * playback drives the same pad views as live taps.
     */
    private fun initDPRecordManager() {
        customDrumPadViewModel.dpRecordManager = DPRecordManager(
            customDrumPadViewModel.projectRootDir,
            customDrumPadViewModel.drumButtonData,
            object : RecordPlayListener {
                override fun onSamplePlay(dpRecordSample: DPRecordSample) {
                    binding.drumButtonsContainer.onPlayFromRecordSample(
                        dpRecordSample,
                        customDrumPadViewModel.dpRecordManager
                    )
                }

                override fun onSampleStop(dpRecordSample: DPRecordSample) {
                    binding.drumButtonsContainer.onStopFromRecordSample(
                        dpRecordSample,
                        customDrumPadViewModel.dpRecordManager
                    )
                }

                override fun onForceSampleStop(dpRecordSample: DPRecordSample) {
                    binding.drumButtonsContainer.onForceStopFromRecordSample(
                        dpRecordSample,
                        customDrumPadViewModel.dpRecordManager
                    )
                }
            })
        if (customDrumPadViewModel.dpRecordManager != null) {
            // On each progress tick, the elapsed time goes to allRecordTimer during a full
            // recording, otherwise to loopRecordTimer during a loop recording. If both flags were
            // set, only the full timer would update.
            customDrumPadViewModel.dpRecordManager!!.setRecordProgressListener {
                if (customDrumPadViewModel.dpRecordManager != null && customDrumPadViewModel.dpRecordManager!!
                        .isFullRecEnabled
                ) {
                    binding.allRecordTimer.setText(
                        if (customDrumPadViewModel.dpRecordManager != null) customDrumPadViewModel.dpRecordManager!!.currentRecProgressTime else null
                    )
                } else if (customDrumPadViewModel.dpRecordManager != null && customDrumPadViewModel.dpRecordManager!!
                        .isLoopRecEnabled
                ) {
                    binding.loopRecordTimer.setText(
                        if (customDrumPadViewModel.dpRecordManager != null) customDrumPadViewModel.dpRecordManager!!.currentRecProgressTime else null
                    )
                }
            }
        }
    }

    /**
     * Removes the views from any earlier hint set, so showing hints a second time replaces them
     * instead of adding to them.
     */
    private fun initHintViewForShowing() {
        customDrumPadViewModel.hintsOpen = true
        binding.hintsContainer.visibility = View.VISIBLE
        binding.hintsList.removeAllViews()
    }

    /**
     * Does nothing when there is no record manager. While a full or loop recording runs, it only
     * shows a toast. Otherwise it calls stopAllPlayers(true), which with no recording active saves
     * the records to file, then switches the container and the layout into editing mode and hides
     * the records panel.
     */
    private fun moveToEditingMode() {
        if (customDrumPadViewModel.dpRecordManager != null) {
            if (customDrumPadViewModel.dpRecordManager!!.isFullRecEnabled || customDrumPadViewModel.dpRecordManager!!
                    .isLoopRecEnabled
            ) {
                Toast.makeText(
                    activity,
                    R.string.can_not_edit_at_record_time,
                    Toast.LENGTH_LONG
                ).show()
            } else {
                stopAllPlayers(true)
                binding.drumButtonsContainer.isEditingMode = true
                binding.isEditingMode = true
                binding.drumButtonsContainer.updateDrumButtonsViews()
                binding.drumRecordsPanel.root.visibility = View.GONE
            }
        }
    }

    /**
     * Offers three outcomes for the finished recording: discard it, turn it into a mixer project,
     * or export it as audio. Each one also sends its own analytics event.
     */
    private fun openEndRecDialog() {
        if (customDrumPadViewModel.dpRecordManager == null) return
        val dialog = DoneDrumRecordDialog()
        dialog.listener = object : DoneDrumRecordDialog.Listener {
            // Discarding stops the samples and resets the manager's current record, so the next
            // recording starts empty.
            override fun onDiscardClick() {
                binding.drumButtonsContainer.stopAllSamples()
                if (customDrumPadViewModel.dpRecordManager != null) {
                    customDrumPadViewModel.dpRecordManager!!.resetCurrentRecord()
                }
                AnalyticsHelper.getInstance(context)
                    .sendEvent("event_custom_dp_export_delete")
            }

            // Converts the pad samples plus the manager's current global record into a project
            // named with the given prefix. Only in the callback is the record reset, the pads
            // refreshed and AudioMixerActivity opened on the new project's directory.
            override fun onProjectClick() {
                if (customDrumPadViewModel.projectRootDir != null) {
                    val projectName = customDrumPadViewModel.projectRootDir!!.name
                }
                ProjectCreator.convertDrumRecordToProject(
                    requireActivity(),
                    binding.drumButtonsContainer.getDpSamples(),
                    if (customDrumPadViewModel.dpRecordManager != null) customDrumPadViewModel.dpRecordManager!!
                        .currentGlobalRecord else null,
                    "Custom_Drum_Record_",
                    false
                ) { project ->
                    if (customDrumPadViewModel.dpRecordManager != null) {
                        customDrumPadViewModel.dpRecordManager!!.resetCurrentRecord()
                    }
                    binding.drumButtonsContainer.stopAllSamples()
                    AnalyticsHelper.getInstance(context)
                        .sendEvent("event_custom_dp_export_project")
                    binding.drumButtonsContainer.updateAllButtonsState()
                    val intent = Intent(activity, AudioMixerActivity::class.java)
                    intent.putExtra(
                        "project",
                        project!!.rootDirectoryPath
                    )
                    startActivity(intent)
                }
            }

            // The progress mask stays up until saveRecordedAudio reports back; the toast then
            // depends on the success flag. The analytics event is sent right away, before the save
            // result is known.
            override fun onExportClick() {
                if (progressHelper != null) progressHelper!!.showProgress(getString(R.string.saving))
                binding.drumButtonsContainer.stopAllSamples()
                customDrumPadViewModel.saveRecordedAudio(
                    binding.drumButtonsContainer.getDpSamples(),
                    Tool.CUSTOM_DRUM
                ) { success ->
                    if (progressHelper != null) progressHelper!!.hideProgress()
                    if (success) {
                        Toast.makeText(
                            activity,
                            R.string.record_saved_as_a_music,
                            Toast.LENGTH_SHORT
                        ).show()
                        UserLocalPrefs.addFinalActionsCount()
                    } else Toast.makeText(activity, R.string.fail_to_export, Toast.LENGTH_SHORT)
                        .show()
                }
                AnalyticsHelper.getInstance(context)
                    .sendEvent("event_custom_dp_export_audio")
            }
        }
        dialog.show(childFragmentManager, "DoneDrumRecordDialog")
    }

    /**
     * Reverses moveToEditingMode on the views only; the settings handler's done is called from the
     * edit button path in onClick, not from here.
     */
    private fun outFromEditingMode() {
        binding.drumButtonsContainer.isEditingMode = false
        binding.isEditingMode = false
        binding.drumButtonsContainer.updateDrumButtonsViews()
        binding.drumRecordsPanel.root.visibility = View.VISIBLE
    }

    /**
     * Stores the package name under the last-open key; with no package argument the stored value
     * is null. finish removes the key again.
     */
    private fun readIntent() {
        customDrumPadViewModel.project =
            arguments?.getParcelable(EXTRA_CUSTOM_DRUM_PROJECT) as DrumCustomPackage?
        Prefs.putString(
            PREF_LAST_OPEN_PACKAGE_ID,
            customDrumPadViewModel.project?.name
        )
    }

    /**
     * Stops playback without ending any recording, then starts the full recording and every pad's
     * sample recording. All of them share one startTime, so their timelines line up.
     */
    private fun startRec() {
        stopAllPlayers(false)
        val startTime = System.currentTimeMillis()
        if (customDrumPadViewModel.dpRecordManager != null) customDrumPadViewModel.dpRecordManager!!
            .startFullRec()
        for (button in binding.drumButtonsContainer.buttons) {
            button.dpSample.startRec(startTime)
        }
        binding.setIsAllRecord(true)
    }

    /**
     * Returns early when there is no record manager, so none of the pad views are reset either. A
     * single stopTime is passed to every sample so they all end at the same instant. With stopRec
     * true, a full recording is stopped and saved, a loop recording is stopped through the
     * activity, and with neither running the records are saved anyway.
     */
    private fun stopAllPlayers(stopRec: Boolean) {
        if (customDrumPadViewModel.dpRecordManager == null) return
        val stopTime = System.currentTimeMillis()
        val dpRecordManager = customDrumPadViewModel.dpRecordManager
        if (dpRecordManager!!.isSomeThingPlaying) {
            dpRecordManager.stopAllPlays()
        }
        for (button in binding.drumButtonsContainer.buttons) {
            button.drumPadBtn.setTap(false)
            button.colorMask.visibility = View.GONE
        }
        for (sample in binding.drumButtonsContainer.getDpSamples()) {
            sample.stop(stopTime)
        }
        binding.drumButtonsContainer.animateToNormalState()
        if (dpRecordManager.isPreviewMusicPlaying) {
            dpRecordManager.stopPreviewMusic()
        }
        if (stopRec) {
            if (dpRecordManager.isFullRecEnabled) {
                dpRecordManager.stopFullRec()
                dpRecordManager.saveRecordsToFile()
            } else if (dpRecordManager.isLoopRecEnabled) dpRecordManager.stopLoopRec(
                activity
            ) else dpRecordManager.saveRecordsToFile()
        }
    }

    /**
     * stopAllPlayers(true) ends and saves the full recording first; the pads' own recordings then
     * stop with a slightly later timestamp. Only after that does the end-of-record dialog open.
     */
    private fun stopRec() {
        stopAllPlayers(true)
        val stopTime = System.currentTimeMillis()
        for (button in binding.drumButtonsContainer.buttons) {
            button.dpSample.stopRec(stopTime)
        }
        openEndRecDialog()
        binding.setIsAllRecord(false)
        AnalyticsHelper.getInstance(context)
            .sendEvent("event_custom_dp_all_record")
    }

    /**
     * The Runnable is run at once on the calling thread. Releasing the player before finish means
     * the native audio is shut down before the activity goes away.
     */
    private fun tryClose() {
        Runnable {
            if (isPlayerInit) {
                isPlayerInit = false
                MultiTrackAudioPlayer.release()
            }
            finish(false)
        }.run()
    }

    fun hideHints() {
        customDrumPadViewModel.hintsOpen = false
        binding.hintsContainer.visibility = View.GONE
    }

    /**
     * For non-premium users, the listener is set before loadAd, so the container is shown on
     * success and hidden on failure. Premium users never get a request, and their container is
     * hidden.
     */
    fun loadAd() {
        if (!SubscriptionConstants.isPremiumUser) {
            adView?.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    binding.adViewContainer.visibility = View.VISIBLE
                }

                override fun onAdFailedToLoad(i: LoadAdError) {
                    super.onAdFailedToLoad(i)
                    binding.adViewContainer.visibility = View.GONE
                }
            }
            if (adView != null) {
                val adRequest = AdMobManager.getAdRequest()
                adView!!.loadAd(adRequest)
            }
        } else {
            binding.adViewContainer.visibility = View.GONE
        }
    }

    /**
     * Every result is forwarded to the settings handler first. The premium flag in the layout is
     * refreshed for any request code, and only 8001, the subscription screen, triggers
     * checkForPremiumUser.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (btnSettingsHandler != null) btnSettingsHandler!!.onActivityResult(
            requestCode,
            resultCode,
            data
        )
        binding.setIsPremiumUser(SubscriptionConstants.isPremiumUser)
        if (requestCode == 8001) {
            customDrumPadViewModel.checkForPremiumUser()
        }
    }

    /**
     * Each press undoes at most one layer, in this order: settings panel, hints, editing mode.
     * Only when none is open does it stop playback, end any recording and close the screen. It
     * always returns true, so the host never handles back on its own.
     */
    override fun onBackPressed(): Boolean {
        if (btnSettingsHandler!!.isPanelOpen) {
            btnSettingsHandler!!.close()
            return true
        } else if (customDrumPadViewModel.hintsOpen) {
            hideHints()
            return true
        } else if (binding.drumButtonsContainer.isEditingMode) {
            outFromEditingMode()
            return true
        }
        stopAllPlayers(true)
        if (customDrumPadViewModel.dpRecordManager != null) customDrumPadViewModel.dpRecordManager!!
            .stopAllPlays()
        tryClose()
        return true
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch.
        when (v?.id) {
            R.id.stop_all_plays -> stopAllPlayers(false)
            R.id.hints_container -> hideHints()
            R.id.edit_drum_btn -> if (binding.drumButtonsContainer.isEditingMode) {
                outFromEditingMode()
                if (btnSettingsHandler != null) btnSettingsHandler!!.done(true)
                AnalyticsHelper.getInstance(context)
                    .sendEvent("event_custom_dp_done_edit_mode")
            } else {
                moveToEditingMode()
            }
            // The close button works only when a settings handler exists and its panel is closed;
            // it then goes through the activity's back handling and so reaches onBackPressed.
            R.id.close_btn -> if (btnSettingsHandler?.isPanelOpen == false) activity?.onBackPressed()
            R.id.open_subscription_button -> {
                // Playback and any recording are ended before leaving for the subscription screen,
                // which reports back with request code 8001.
                stopAllPlayers(true)
                if (customDrumPadViewModel.dpRecordManager != null) customDrumPadViewModel.dpRecordManager!!
                    .stopAllPlays()
                val activity: Activity? = getActivity()
                activity?.openSubscriptionActivity(
                    8001,
                    "buy_sub_from_drum_pad"
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = FragmentCustomDrumBinding.inflate(inflater, container, false)
        binding.clicks = this
        return binding.root
    }

    /**
     * The ad view is destroyed and dropped so it does not outlive the view; the native player is
     * released here whether or not tryClose already did it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adView?.destroy()
        adView = null
        MultiTrackAudioPlayer.release()
    }

    override fun onResume() {
        super.onResume()
        binding.setIsPremiumUser(SubscriptionConstants.isPremiumUser)
        isPlayerInit = true
    }

    /**
     * Stops recorded playback and saves the button list each time the screen leaves view, so
     * changes made in editing mode are kept even if the fragment is never resumed.
     */
    override fun onStop() {
        super.onStop()
        if (customDrumPadViewModel.dpRecordManager != null) customDrumPadViewModel.dpRecordManager!!
            .stopAllPlays()
        customDrumPadViewModel.saveButtonsCurrentState(binding.drumButtonsContainer.getDrumButtonsDataList())
    }

    /**
     * The order matters: readIntent sets the project before initProjectDirs, and
     * initDPRecordManager uses the resulting projectRootDir and drumButtonData. The settings
     * handler is created after that.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readIntent()
        customDrumPadViewModel.initProjectDirs()
        progressHelper = ProgressHelper(binding.progressMask)
        initDPRecordManager()
        btnSettingsHandler =
            CustomDrumButtonSettingsHandler(requireActivity(), binding, customDrumPadViewModel)
        adView = AdView(requireActivity())
        adView?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        adView?.adUnitId = getString(R.string.banner_ad)
        binding.adViewContainer.addView(adView)
        // The banner width is taken from the full screen width in pixels.
        adView?.adSize = AdMobManager.getAdSizeWidth(
            requireActivity().windowManager,
            requireActivity(),
            resources.displayMetrics.widthPixels
        )
        // The observer does nothing when a value arrives.
        customDrumPadViewModel.userSubscribedLiveData.observe(viewLifecycleOwner, { })
        // The record button toggles full recording and is ignored while every pad is empty.
        binding.drumRecordsPanel.recAllBtn.setOnClickListener {
            if (binding.drumButtonsContainer.areAllEmpty) return@setOnClickListener
            if (customDrumPadViewModel.dpRecordManager != null && customDrumPadViewModel.dpRecordManager!!
                    .isFullRecEnabled
            ) {
                stopRec()
            } else startRec()
        }
        // The native player is set up here, but its audio streams are set up only after the
        // buttons exist, in the layout callback below.
        MultiTrackAudioPlayer.init()
        binding.drumButtonsContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
            OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first call, so the buttons are built once per view even though
                // global layout fires repeatedly.
                binding.drumButtonsContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Runs 500 ms after the first layout. Button data already held by the container
                // wins; the view model's data is used only when the container list is null or
                // empty. The chosen list is written back to the view model before the buttons are
                // built.
                binding.drumButtonsContainer.postDelayed({
                    val drumButtonsData =
                        if (binding.drumButtonsContainer.getDrumButtonsDataList().isNullOrEmpty()) customDrumPadViewModel.drumButtonData else binding.drumButtonsContainer.getDrumButtonsDataList()
                    customDrumPadViewModel.drumButtonData = drumButtonsData
                    initButtons(drumButtonsData)
                    MultiTrackAudioPlayer.setupAudioStreamsNative()
                }, 500)
            }
        })
        binding.setIsPremiumUser(SubscriptionConstants.isPremiumUser)

        // The first-open hints appear only when this pref property reports true.
        if (UserLocalPrefs.isFirsCustomDrumOpenCheckAndSet) showFirstOpenHint()
    }

    /**
     * Shows two hints in order, tap-and-hold on a pad and then the done button, replacing whatever
     * hints were listed before.
     */
    fun showFirstDoneSettingsHint() {
        initHintViewForShowing()
        ViewUtils.addImageHintView(
            binding.hintsList,
            R.string.drum_button_tap_and_hold_hint_title,
            R.string.drum_button_tap_and_hold_hint_message,
            R.drawable.tap_and_hold_drum_button_hint,
            R.dimen.drum_tap_and_hold_drum_button_image_width
        )
        ViewUtils.addImageHintView(
            binding.hintsList,
            R.string.drum_tap_done_hint_title,
            R.string.drum_tap_done_hint_message,
            R.drawable.drum_tap_done_hint,
            R.dimen.drum_tap_done_image_width
        )
    }

    /**
     * Shows the hints for the edit button and for tapping a pad. It runs from onViewCreated the
     * first time the screen is opened.
     */
    fun showFirstOpenHint() {
        initHintViewForShowing()
        ViewUtils.addImageHintView(
            binding.hintsList,
            R.string.drum_pad_edit_button_hint_title,
            R.string.drum_pad_edit_button_hint_message,
            R.drawable.drum_tap_edit_hint,
            R.dimen.drum_tap_edit_image_width
        )
        ViewUtils.addImageHintView(
            binding.hintsList,
            R.string.drum_pad_button_hint_title,
            R.string.drum_pad_button_hint_message,
            R.drawable.drum_button_tap_hint,
            R.dimen.drum_tap_button_image_width
        )
    }

    companion object {
        const val EXTRA_CUSTOM_DRUM_PROJECT = "extra.custom.drum.project"
        const val FIRST_BACK_FROM_SETTING_FRAGMENT = "firstSettingDone"
        const val TAG = "packageDrumFragment"
        /**
         * readIntent writes this key and finish removes it, so it holds a value only while a
         * package screen is open.
         */
        const val PREF_LAST_OPEN_PACKAGE_ID = "drum.pad.last.open.package.id"
        const val SHOW_HINTS = "showHints"
        const val BUTTON_HINT_CIRCLE_RADIUS = 70
    }
}

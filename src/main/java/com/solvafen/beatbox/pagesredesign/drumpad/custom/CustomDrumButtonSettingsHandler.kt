/*
 * Shows a settings panel for one custom drum pad that slides up from the bottom of the screen. The
 * user can pick or edit the pad's source audio, colour, playing mode and loop delay. open() binds
 * a DrumButtonData and copies its source into a temporary working file, and the cutter, speed and
 * volume tools and the chooser all write into that working file. done() copies the working file
 * into the project's sources folder and saves every pad's state, while cancel() restores the
 * earlier mode and delay and discards the working file. Tools return through the host Activity, so
 * it must forward onActivityResult here. Background work runs on the view model's scope on IO and
 * switches to Main for UI.
 */
package com.solvafen.beatbox.pagesredesign.drumpad.custom

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvafen.beatbox.R
import com.solvafen.beatbox.UserLocalPrefs
import com.solvafen.beatbox.callback.ProgressCallback
import com.solvafen.beatbox.databinding.FragmentCustomDrumBinding
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserActivity
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserActivityNew
import com.solvafen.beatbox.pagesredesign.drumpad.DrumButtonData
import com.solvafen.beatbox.pagesredesign.drumpad.PlayingMode
import com.solvafen.beatbox.pagesredesign.editor.ToolNextAction
import com.solvafen.beatbox.pagesredesign.tools.cutter.AudioCutterActivity
import com.solvafen.beatbox.pagesredesign.tools.speed.AudioSpeedActivity
import com.solvafen.beatbox.pagesredesign.tools.volume.AudioVolumeActivity
import com.solvafen.beatbox.utils.ViewUtils
import com.solvafen.beatbox.utils.WrapContentLinearLayoutManager
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import com.solvafen.beatbox.utils.helpers.ProjectCreator
import com.solvafen.beatbox.utils.media.AudioUtils
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Custom drum button(pad) settings panel
 *
 * Here you can change:
 * - button's source audio
 * - button's background color
 * - button's playing mode
 * - unless Shot mode is chosen you can set the repeat delay;
 */
class CustomDrumButtonSettingsHandler(
    var context: Activity,
    var binding: FragmentCustomDrumBinding,
    var drumPadViewModel: CustomDrumViewModel
) : LifecycleOwner {


    /**
     * Its itemSelected callback writes the picked drawable into the bound pad, and the handler
     * moves its highlight whenever the mode or the bound pad changes.
     */
    private val colorsAdapter = CustomDrumButtonColorsAdapter()
    /**
     * The pad being edited. open() sets it inside its coroutine, close() clears it, and cancel(),
     * changeLoopDelay() and done() act on it.
     */
    private var drumButtonData: DrumButtonData? = null
    /**
     * Replaced in init by the temp working file. Every edit goes here first, and only done()
     * copies it into the project.
     */
    private var editingSourceFile = File("")
    /**
     * Set true only at the end of open()'s coroutine on Main. close() does nothing while it is
     * false.
     */
    var isPanelOpen = false
    /**
     * The latest done() coroutine. open() and the next done() join it so the copy out of the
     * working file finishes before that file is reused.
     */
    private var doneJob: Job? = null
    /**
     * Together with previousPlayingMode, a snapshot taken when open() binds a different pad, which
     * cancel() restores.
     */
    private var previousLoopDelay = 0
    private var previousPlayingMode = PlayingMode.EMPTY
    /**
     * Kept at CREATED; the handler exposes it as its LifecycleOwner state.
     */
    private val lifecycleRegistry = LifecycleRegistry(this).apply {
        markState(Lifecycle.State.CREATED)
    }


    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    init {
        editingSourceFile = FileContentHelper.getDrumButtonSettingTempFile(context)
        // Routes panel clicks by view id. The four loop-delay buttons step the delay by ±5 or ±100
        // ms.
        binding.buttonsSettingsPanel.setClicks {
            when (it?.id) {
                R.id.btn_cut -> {
                    openCutter()
                }
                R.id.btn_speed -> {
                    openSpeed()
                }
                R.id.btn_volume -> {
                    openVolume()
                }
                R.id.clear_btn -> {
                    removeSource()
                }
                R.id.done_btn -> {
                    done(true)
                }
                R.id.cancel_btn -> {
                    cancel()
                }

                R.id.plus_5_loop_delay -> {
                    changeLoopDelay(5)
                }
                R.id.minus_5_loop_delay -> {
                    changeLoopDelay(-5)
                }
                R.id.plus_100_loop_delay -> {
                    changeLoopDelay(100)
                }
                R.id.minus_100_loop_delay -> {
                    changeLoopDelay(-100)
                }
            }
        }
        // Also fires when setPlayingMode() calls check(), so a programmatic mode change writes the
        // mode back to the pad as well.
        binding.buttonsSettingsPanel.buttonTypeRadioGroup.setOnCheckedChangeListener { _, checkedId ->

            when (checkedId) {
                R.id.type_loop -> drumButtonData?.setButtonPlayingMode(PlayingMode.LOOP)
                R.id.type_pad -> drumButtonData?.setButtonPlayingMode(PlayingMode.PAD)
                R.id.type_shot -> drumButtonData?.setButtonPlayingMode(PlayingMode.SHOT)
            }
            // Moves the colour highlight to the chosen mode's default drawable, or to 0 when no
            // pad is bound.
            colorsAdapter.selectedItemId =
                drumButtonData?.playingMode?.drawableResId ?: 0
            // A shot plays once, so the repeat delay control is hidden for SHOT and shown for
            // every other mode.
            binding.buttonsSettingsPanel.repeatDelayContainer.visibility =
                if (drumButtonData?.playingMode == PlayingMode.SHOT)
                    View.GONE else
                    View.VISIBLE
            // The file length is read on IO. The pad view refreshes, without rebuilding its
            // player, only when the source file has content; a missing file reads as length 0.
            drumPadViewModel.viewModelScope.launch(Dispatchers.IO) {
                if (File(drumButtonData?.sourcePath ?: "").length() > 0L) {
                    launch(Dispatchers.Main) {
                        updateDrumItem(false)
                    }
                }
            }
        }
        initBackgroundsRecyclerView()

        // Parks the panel just below the visible screen so that open() can slide it up from there.
        val height = context.resources?.displayMetrics?.heightPixels ?: 0
        binding.buttonsSettingsPanel.root.y = height.toFloat()
    }

    /**
     * Discards the working copy, puts back the mode and delay snapshotted by open(), redraws the
     * pad, saves all pads' data and slides the panel away.
     */
    private fun cancel() {
        editingSourceFile.delete()
        drumButtonData?.apply {
            setButtonPlayingMode(previousPlayingMode)
            loopDelay = previousLoopDelay
            updateDrumItem(false)
        }
        drumPadViewModel.saveButtonsCurrentState(binding.drumButtonsContainer.getDrumButtonsDataList())
        close()
    }

    /**
     * Precondition: a pad is bound, because the non-null assertions throw otherwise. The result is
     * clamped at 0, so a delay of 3 with -5 becomes 0, while 100 with -5 becomes 95.
     */
    private fun changeLoopDelay(i: Int) {
        val v = drumButtonData!!.loopDelay + i
        if (v < 0) {
            drumButtonData!!.loopDelay = 0
        } else {
            drumButtonData!!.loopDelay += i
        }
        binding.buttonsSettingsPanel.loopDelayCount.text = "${drumButtonData!!.loopDelay}ms"
    }

    /**
     * Used by done() to decide whether the pad's file may be renamed to its new name.
     */
    private fun checkFileName(name: String, drumID: String): Boolean =
        drumPadViewModel.checkIsNameAvailable(name, drumID)

    private fun initBackgroundsRecyclerView() {


        // Picking a colour only redraws the pad; the player is not rebuilt, because the audio is
        // unchanged.
        colorsAdapter.itemSelected = {
            drumButtonData?.drawableResId = it
            updateDrumItem(false)
        }
        binding.buttonsSettingsPanel.colorsRecyclerView.layoutManager =
            WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.buttonsSettingsPanel.colorsRecyclerView.adapter = colorsAdapter

    }


    /**
     * Turns the working file into a temporary mixer project, then opens the cutter with it. The
     * progress text changes from converting to adding once the second callback fires. The final
     * callback receives the project, or null on failure, which shows a toast. The RETURN_VALUE
     * next action makes the tool hand back a file path that onActivityResult copies over the
     * working file.
     */
    private fun openCutter() {
        drumPadViewModel.showProgress(context.getString(R.string.converting_to_wav))
        ProjectCreator.createTempMixerProjectFromAudio(context, editingSourceFile, object : ProgressCallback<Long> {
            override fun onProgressStart(maxValue: Long?) {

            }

            override fun onProgress(progress: Long?) {

            }


        }, {
            // Runs between conversion and the final callback and switches the progress label.
            drumPadViewModel.showProgress(context.getString(R.string.adding_track), true)
        }) {
            if (it == null) {
                Toast.makeText(context, R.string.fail_to_open, Toast.LENGTH_LONG).show()
            } else {
                AnalyticsHelper.getInstance(context)
                    .sendOpenToolEvent("event_custom_dp_button_source_cut")
                val intent = Intent(context, AudioCutterActivity::class.java).apply {
                    putExtra("project", it)
                    putExtra("extra.next.action", ToolNextAction.NEXT_ACTION_RETURN_VALUE)
                }
                context.startActivityForResult(intent, REQUEST_CODE_CUT_SOURCE)
            }
            // Runs on both the success and the failure path, so the progress overlay never stays
            // up after this callback.
            drumPadViewModel.forceHideProgress()

        }
    }

    /**
     * Opens the audio chooser on its first page with beats and recording shown. The picked file
     * comes back under "path" with REQUEST_CODE_CHOOSE_AUDIO.
     */
    private fun openDeviceAudioChooser() {
        val intent = Intent(context, AudioChooserActivityNew::class.java).apply {
            putExtra("extra_show_beats", true)
            putExtra("extra_show_record", true)
            putExtra("extra_show_landscape", false)
            putExtra("extra_default_page", 0)
            putExtra(
                "extra_open_for", AudioChooserActivity.AudioChooserOpenFor.DRUM_BUTTON_SOURCE
            )
        }
        context.startActivityForResult(intent, REQUEST_CODE_CHOOSE_AUDIO)
    }

    /**
     * Same flow as openCutter. Only the target activity, the analytics event and the request code
     * differ.
     */
    private fun openSpeed() {
        drumPadViewModel.showProgress(context.getString(R.string.converting_to_wav))
        ProjectCreator.createTempMixerProjectFromAudio(context, editingSourceFile, object : ProgressCallback<Long> {
            override fun onProgressStart(maxValue: Long?) {

            }

            override fun onProgress(progress: Long?) {

            }


        }, {
            drumPadViewModel.showProgress(context.getString(R.string.adding_track), true)
        }) {
            if (it == null) {
                Toast.makeText(context, R.string.fail_to_open, Toast.LENGTH_LONG).show()
            } else {
                AnalyticsHelper.getInstance(context)
                    .sendOpenToolEvent("event_custom_dp_button_source_tempo")
                val intent = Intent(context, AudioSpeedActivity::class.java).apply {
                    putExtra("project", it)
                    putExtra("extra.next.action", ToolNextAction.NEXT_ACTION_RETURN_VALUE)
                }
                context.startActivityForResult(intent, REQUEST_CODE_CHANGE_SOURCE_TEMPO)
            }
            drumPadViewModel.forceHideProgress()

        }
    }


    /**
     * Same flow as openCutter, but it opens the volume tool under
     * REQUEST_CODE_CHANGE_SOURCE_VOLUME.
     */
    private fun openVolume() {
        drumPadViewModel.showProgress(context.getString(R.string.converting_to_wav))
        ProjectCreator.createTempMixerProjectFromAudio(context, editingSourceFile, object : ProgressCallback<Long> {
            override fun onProgressStart(maxValue: Long?) {

            }

            override fun onProgress(progress: Long?) {

            }


        }, {
            drumPadViewModel.showProgress(context.getString(R.string.adding_track), true)
        }) {
            if (it == null) {
                Toast.makeText(context, R.string.fail_to_open, Toast.LENGTH_LONG).show()
            } else {
                AnalyticsHelper.getInstance(context)
                    .sendOpenToolEvent("event_custom_dp_button_source_volume")
                val intent = Intent(context, AudioVolumeActivity::class.java).apply {
                    putExtra("project", it)
                    putExtra("extra.next.action", ToolNextAction.NEXT_ACTION_RETURN_VALUE)
                }
                context.startActivityForResult(intent, REQUEST_CODE_CHANGE_SOURCE_VOLUME)
            }
            drumPadViewModel.forceHideProgress()

        }
    }

    /**
     * Asks for confirmation in a dialog that can't be dismissed by tapping outside. On confirm,
     * the pad goes to EMPTY with delay 0, both the working copy and the pad's project file are
     * deleted, the pad and its player are rebuilt, the state is saved and the panel closes.
     */
    private fun removeSource() {
        val alert: AlertDialog.Builder = AlertDialog.Builder(context)
        alert.setTitle(context.getString(R.string.delete_source_question)).setCancelable(false)
            .setPositiveButton(
                context.getString(R.string.delete)
            ) { dialog, _ ->
                drumButtonData?.setButtonPlayingMode(PlayingMode.EMPTY)
                drumButtonData?.loopDelay = 0
                editingSourceFile.delete()

                File(drumButtonData?.sourcePath ?: "").delete()
                updateDrumItem(true)
                drumPadViewModel.saveButtonsCurrentState(binding.drumButtonsContainer.getDrumButtonsDataList())
                close()
                dialog.cancel()
            }.setNegativeButton(
                context.getString(R.string.cancel)
            ) { dialog, _ -> dialog.cancel() }
        val alertDialog: AlertDialog = alert.create()
        alertDialog.show()
    }

    /**
     * Syncs the panel controls to a mode. For EMPTY the radio group keeps its current check, while
     * the other modes check their button, which in turn triggers the radio listener.
     */
    private fun setPlayingMode(playMode: PlayingMode) {

        binding.buttonsSettingsPanel.setSelectedPlayingMode(playMode)
        if (playMode != PlayingMode.EMPTY)
            binding.buttonsSettingsPanel.buttonTypeRadioGroup.check(
                when (playMode) {
                    PlayingMode.LOOP -> R.id.type_loop
                    PlayingMode.PAD -> R.id.type_pad
                    else -> R.id.type_shot
                }
            )
        binding.buttonsSettingsPanel.repeatDelayContainer.visibility =
            if (playMode == PlayingMode.SHOT)
                View.GONE else
                View.VISIBLE
    }


    /**
     * Any result other than OK returns early. Only a cancelled chooser closes the panel, since a
     * pad without audio was sent straight to the chooser and has nothing to edit. Results from the
     * three tools copy the returned file over the working copy. A chooser result converts the
     * picked file into the working copy.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_AUDIO) {

                close()
            }
            return
        }
        when (requestCode) {
            REQUEST_CODE_CUT_SOURCE, REQUEST_CODE_CHANGE_SOURCE_TEMPO, REQUEST_CODE_CHANGE_SOURCE_VOLUME -> {
                when (requestCode) {
                    REQUEST_CODE_CUT_SOURCE -> AnalyticsHelper.getInstance(context)
                        .sendEvent("event_custom_dp_button_source_cut")
                    REQUEST_CODE_CHANGE_SOURCE_TEMPO -> AnalyticsHelper.getInstance(context)
                        .sendEvent("event_custom_dp_button_source_tempo")
                    REQUEST_CODE_CHANGE_SOURCE_VOLUME -> AnalyticsHelper.getInstance(context)
                        .sendEvent("event_custom_dp_button_source_volume")
                }
                // When the tool returns no path, the working copy keeps its earlier content.
                val changedFilePath = data?.getStringExtra("extra.return.path")
                if (changedFilePath != null) {
                    val changedFile = File(changedFilePath)
                    FileUtils.copyFile(changedFile, editingSourceFile)
                }
                drumPadViewModel.showProgress(context.getString(R.string.adding_track))
                drumPadViewModel.showInterstitialAd1("DrumButtonAddSource")
            }
            REQUEST_CODE_CHOOSE_AUDIO -> {
                if (data != null) {
                    val audioPath = data.getStringExtra("path")
                    if (audioPath != null) {
                        drumPadViewModel.showProgress(context.getString(R.string.adding_track))
                        drumPadViewModel.viewModelScope.launch(Dispatchers.IO) {
                            // Only clips up to 60 s are accepted: TimeUnit turns 60 into 60000 ms,
                            // so a 45000 ms clip is converted and a 61000 ms clip is rejected.
                            if (AudioUtils.getSoundDuration(
                                    context,
                                    audioPath
                                ) <= TimeUnit.SECONDS.toMillis(60L)
                            ) {
                                val fileToConvert = File(audioPath)
                                drumPadViewModel.convertToWav(fileToConvert, editingSourceFile) {
                                    // A newly chosen source on a pad with no mode starts as SHOT,
                                    // and the existing modes are kept.
                                    if (drumButtonData?.playingMode == null
                                        || drumButtonData?.playingMode == PlayingMode.EMPTY
                                    )
                                        drumButtonData?.setButtonPlayingMode(PlayingMode.SHOT)
                                    setPlayingMode(
                                        playMode = drumButtonData?.playingMode
                                            ?: PlayingMode.SHOT
                                    )
                                    colorsAdapter.selectedItemId =
                                        drumButtonData?.playingMode?.drawableResId ?: 0

                                    // When the chooser marks the picked file as removable, that
                                    // file is deleted once it has been converted.
                                    if (data.getBooleanExtra(
                                            "removeSource",
                                            false
                                        )) {
                                        File(data.getStringExtra("path")!!).delete()
                                    }

                                    drumPadViewModel.showInterstitialAd1("DrumButtonAddSource")
                                    updateDrumItem(false)

                                }
                            } else {
                                // The rejection path resets the pad as removeSource() does, but
                                // keeps the panel open.
                                launch(Dispatchers.Main) {
                                    Toast.makeText(
                                        context,
                                        R.string.cant_use_longer_then_30_second,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    drumButtonData?.setButtonPlayingMode(PlayingMode.EMPTY)
                                    drumButtonData?.loopDelay = 0
                                    editingSourceFile.delete()
                                    File(drumButtonData?.sourcePath ?: "").delete()
                                    updateDrumItem(true)
                                    drumPadViewModel.saveButtonsCurrentState(binding.drumButtonsContainer.getDrumButtonsDataList())
                                }
                            }
                        }
                    }
                }
            }
        }
        // The preference getter checks and sets the flag in one call, so the hints are added only
        // the first time a successful result arrives here.
        if (UserLocalPrefs.isFirsDrumButtonSettingOpenCheckAndSet) {
            // show the first source hint
            showFirstOpenHint()
        }
    }

    /**
     * Opening while already open first commits the current pad with done(false) and keeps the
     * panel up. Otherwise the panel slides up over 500 ms. For example, a 2000 px screen with a
     * 600 px panel animates y from 2000 to 1400.
     */
    fun open(drumButtonData: DrumButtonData?) {
        if (!isPanelOpen) {

            val height = context.resources?.displayMetrics?.heightPixels ?: 0

            val playerHeight = context.resources
                .getDimensionPixelSize(R.dimen.dp_btn_settings_panel_height)


            binding.buttonsSettingsPanel.root.y = height.toFloat()
            val animator = ValueAnimator.ofFloat(
                height.toFloat(),
                (height - playerHeight).toFloat()
            )
            animator.setDuration(500).addUpdateListener { animation: ValueAnimator ->
                val value: Float = animation.animatedValue as Float
                binding.buttonsSettingsPanel.root.y = value
            }
            animator.start()
        } else {
            done(false)
        }
        // Waits for any pending done() so its copy out of the working file ends before the file is
        // overwritten below.
        drumPadViewModel.viewModelScope.launch(Dispatchers.IO) {
            doneJob?.join()
            // The chooser opens when the pad's file has no content and the pad is either different
            // from the bound one (compared with !=) or the same pad with an empty working copy.
            if (File(drumButtonData?.sourcePath ?: "").length() == 0L
                && (this@CustomDrumButtonSettingsHandler.drumButtonData != drumButtonData
                        || editingSourceFile.length() == 0L)
            ) {
                openDeviceAudioChooser()
            }
            // Rebinding only happens for a different pad. Reopening the same pad keeps the current
            // working copy and the original snapshot.
            if (this@CustomDrumButtonSettingsHandler.drumButtonData != drumButtonData) {
                previousLoopDelay = drumButtonData?.loopDelay ?: 0
                previousPlayingMode = drumButtonData?.playingMode ?: PlayingMode.SHOT
                this@CustomDrumButtonSettingsHandler.drumButtonData = drumButtonData
                if (File(drumButtonData?.sourcePath ?: "").exists()) {
                    FileUtils.copyFile(File(drumButtonData?.sourcePath ?: ""), editingSourceFile)
                }
            }
            // UI state is refreshed for every open, and only then is the panel marked open.
            launch(Dispatchers.Main) {
                binding.buttonsSettingsPanel.loopDelayCount.text =
                    drumButtonData?.loopDelay?.toString()
                setPlayingMode(
                    drumButtonData?.playingMode ?: PlayingMode.SHOT
                )
                colorsAdapter.selectedItemId = drumButtonData?.drawableResId ?: 0

                isPanelOpen = true
            }
        }
    }

    /**
     * Adds one image hint about editing the source, then three text hints for the loop, pad and
     * shot modes, in that order.
     */
    private fun showFirstOpenHint() {

        ViewUtils.addImageHintView(
            binding.hintsList,
            R.string.drum_button_source_edit_hint_title,
            R.string.drum_button_source_edit_hint_message,
            R.drawable.ic_track_settings_white,
            R.dimen.drum_button_source_edit_image_width
        )

        ViewUtils.addHintTextView(
            binding.hintsList,
            R.string.loop_hint_title,
            R.string.loop_hint_message
        )
        ViewUtils.addHintTextView(
            binding.hintsList,
            R.string.pad_hint_title,
            R.string.pad_hint_message
        )

        ViewUtils.addHintTextView(
            binding.hintsList,
            R.string.shot_hint_title,
            R.string.shot_hint_message
        )

    }

    /**
     * Clearing the bound pad makes the next open() treat any pad as new, so it takes a fresh
     * snapshot and copies the source again. The slide-down mirrors open()'s animation.
     */
    fun close() {
        if (!isPanelOpen)
            return
        drumButtonData = null
        isPanelOpen = false
        val height = context.resources?.displayMetrics?.heightPixels ?: 0
        val playerHeight = context.resources
            .getDimensionPixelSize(R.dimen.dp_btn_settings_panel_height)
        val animator = ValueAnimator.ofFloat(
            (height - playerHeight).toFloat(),

            height.toFloat()
        )
        animator.setDuration(500).addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Float
            binding.buttonsSettingsPanel.root.y = value
        }
        animator.start()
    }


    /**
     * Each call chains after the previous doneJob, so two quick calls copy in order. The pad gets
     * a new time-based name, for example "button_12345". If it already has a file and the name is
     * free, that file is renamed to button_12345.wav in the project's sources folder. A pad
     * without a file gets that path built directly. The working copy is then copied into that
     * file.
     */
    fun done(closeAfterDone: Boolean) {

        drumButtonData?.let {
            // A second Done (the panel's, then the pad's) waits for the first one's copy.
            val previousDoneJob = doneJob
            doneJob = drumPadViewModel.viewModelScope.launch(Dispatchers.IO) {
                previousDoneJob?.join()
                // The name comes from the current time in milliseconds, so it almost always
                // differs from the old file name and the rename branch usually runs.
                it.name = "button_" + System.currentTimeMillis()
                var buttonSourceFile: File
                if (!it.sourcePath.isNullOrEmpty()) {
                    buttonSourceFile = File(it.sourcePath ?: "")
                    val oldName = buttonSourceFile.name
                    val nameAvailable = checkFileName(it.name, it.id)
                    if (nameAvailable) {
                        if (oldName != it.name + ".wav") {
                            val buttonSourceNewFile = File(
                                drumPadViewModel.project?.sourcesDir?.path +
                                        "/${it.name}.wav"
                            )
                            buttonSourceFile.renameTo(buttonSourceNewFile)
                            buttonSourceFile = buttonSourceNewFile
                            it.sourcePath = buttonSourceNewFile.path
                        }
                    }
                } else {

                    it.sourcePath = drumPadViewModel.project?.sourcesDir?.path +
                            "/${it.name}.wav"
                    buttonSourceFile = File(it.sourcePath!!)
                }
                // The target is deleted first so the copy writes a new file in place of the old
                // one.
                buttonSourceFile.delete()
                FileUtils.copyFile(editingSourceFile, buttonSourceFile)
                // SHOT ignores repeat delay, so the stored delay is reset to 0.
                if (it.playingMode == PlayingMode.SHOT) {
                    it.loopDelay = 0
                }
                // The pad and its player are rebuilt on Main, and the state is saved back on IO.
                // The panel closes only when the caller asked for it.
                launch(Dispatchers.Main) {
                    updateDrumItem(true)
                    launch(Dispatchers.IO) {
                        drumPadViewModel.saveButtonsCurrentState(binding.drumButtonsContainer.getDrumButtonsDataList())
                    }
                    if (closeAfterDone) {
                        close()
                    }
                }
            }
        }

    }

    /**
     * With updatePlayer, an "applying" progress is shown until the container's completion callback
     * hides it. Without it, only the pad's appearance is refreshed.
     */
    fun updateDrumItem(updatePlayer: Boolean) {
        if (updatePlayer)
            drumPadViewModel.showProgress(context.getString(R.string.applying), false)
        drumButtonData?.let {
            binding.drumButtonsContainer.updateDrumItem(
                it.positionOnPad,
                it,
                updatePlayer
            ) {
                drumPadViewModel.forceHideProgress()
            }
        }
    }

    companion object {
        const val EXTRA_EDITING_DRUM_ITEM = "extra.drum.item"
        const val EXTRA_DRUM_CUSTOM_PACKAGE_ROOT_PACKAGE_DIR =
            "extra.drum.custom.package.dir"

        const val SHOW_FIRST_SOURCE_HINT = "firstSourceChosen"

        /**
         * Request codes 1 to 4 tell onActivityResult which launched screen is returning.
         */
        private const val REQUEST_CODE_CHOOSE_AUDIO = 4
        private const val REQUEST_CODE_CUT_SOURCE = 1
        private const val REQUEST_CODE_CHANGE_SOURCE_TEMPO = 2
        private const val REQUEST_CODE_CHANGE_SOURCE_VOLUME = 3

        const val TAG = "DrumButtonSettingsFragment"
        private const val SLIDE_TO_CANCEL_ALPHA_MULTIPLIER = 2.5f
    }
}

/*
 * Runs a drum pad screen whose buttons come from the DrumButtonData list in the host activity's
 * intent and whose samples sit in the view model's drumPadTrackHashMap, keyed by pad position.
 * Touches on a button play or stop its sample, while a DPRecordManager replays recorded hits
 * through a listener that drives the same samples and the same highlight state. Button brightness
 * is shared state: animationValue is lowered by a short animation while anything sounds and raised
 * by a slower one posted 800 ms after the last sound ends. Setup order matters: intent data is
 * read before the record manager is built, and the records panel is wired only once that manager
 * exists. Full and loop recordings end through stopAllPlayers, which stops playback and saves
 * records, before every sample closes its own recording.
 */
package com.solvafen.beatbox.pagesredesign.drumpad.ready

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.solvafen.beatbox.R
import com.solvafen.beatbox.UserLocalPrefs
import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.databinding.FragmentPackageDrumBinding
import com.solvafen.beatbox.extentions.openSubscriptionActivity
import com.solvafen.beatbox.model.local.drumpad.Record
import com.solvafen.beatbox.model.local.project.EditorProject
import com.solvafen.beatbox.model.remote.drumpad.DPRecordSample
import com.solvafen.beatbox.nativeclasses.MultiTrackAudioPlayer
import com.solvafen.beatbox.pagesredesign.audiomixer.AudioMixerActivity
import com.solvafen.beatbox.pagesredesign.dialog.DoneDrumRecordDialog
import com.solvafen.beatbox.pagesredesign.dialog.DrumPadFirstOpenHintDialog
import com.solvafen.beatbox.pagesredesign.drumpad.DPRecordManager
import com.solvafen.beatbox.pagesredesign.drumpad.DrumButtonData
import com.solvafen.beatbox.pagesredesign.drumpad.DrumUtils
import com.solvafen.beatbox.pagesredesign.drumpad.LoopRecordsViewHelper
import com.solvafen.beatbox.pagesredesign.drumpad.PlayingMode
import com.solvafen.beatbox.pagesredesign.editor.Tool
import com.solvafen.beatbox.pagesredesign.main.BackPressFragment
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.utils.helpers.ProjectCreator
import com.solvafen.beatbox.view.custom.DrumPadButton
import java.io.File

/**
 * Open, with protected holders, view model and layout helpers, and open startRec and stopRec; it
 * is also the click handler the binding calls and the back-press handler for its host.
 */
open class PackageDrumPadFragment : Fragment(), View.OnClickListener,
    BackPressFragment {
    /**
     * One holder per entry of drumButtonData, in list order, rebuilt by initButtons; the record
     * listener indexes it with sample.position, so that value is treated as the holder's index in
     * this list.
     */
    protected var drumPadViewHolders: MutableList<DrumPadViewHolder> =
        ArrayList(0)
    protected val readyDrumPadViewModel: PackageDrumViewModel by viewModels()
    private var progressHelper: ProgressHelper? = null
    private var btnSize: Int = 0
    private var moveToNormalStateAnimation: ValueAnimator? = null
    private var moveToPlayingStateAnimation: ValueAnimator? = null
    protected var itemMargin: Int = 0
    private var drumButtonMinSize: Int = 0
    private var loopRecordsViewHelper: LoopRecordsViewHelper? = null
    private var columnCount: Int = 0
    private var rowCount: Int = 0
    /**
     * Current dim level shared by both animations, between MIN_ALPHA 0.7 and MAX_ALPHA 1.0; newly
     * lit buttons take it as their alpha and the dimming animation starts from it.
     */
    private var animationValue = MAX_ALPHA
    /**
     * Set in onResume; it guards MultiTrackAudioPlayer.release so that onBackPressed and onDestroy
     * together release the player at most once per resume.
     */
    private var isPlayerInit: Boolean = false
    /**
     * Built with the looper of the thread that constructs the fragment; it carries the delayed
     * restore runnable and the 70 ms highlight reset.
     */
    private val animationHandler: Handler = Handler()
    /**
     * Restores full brightness unless the fragment is detached or the restore is already running;
     * posted 800 ms after the last sound and removed whenever a new sound starts.
     */
    private val moveToNormalStateRunnable: Runnable = Runnable {
        if (activity != null && moveToNormalStateAnimation != null && !moveToNormalStateAnimation!!.isRunning) {
            moveToNormalStateAnimation!!.start()
        }
    }
    private lateinit var binding: FragmentPackageDrumBinding

    // init methods---------------------------------------------------------------------------------
    private fun initAnimations() {
        // Only the restore animation is built once here; the dimming one is rebuilt on every start
        // so it can begin from whatever animationValue is at that moment.
        moveToNormalStateAnimation = ValueAnimator.ofFloat(MIN_ALPHA, MAX_ALPHA)
        moveToNormalStateAnimation!!.duration = 700

        moveToNormalStateAnimation?.addUpdateListener { animation ->
            if (activity != null) {
                animationValue = animation.animatedValue as Float
                var holder: DrumPadViewHolder
                for (i in drumPadViewHolders.indices) {
                    holder = drumPadViewHolders[i]
                    // Alpha is only raised, never lowered: at 0.85 a button already at 0.9 keeps
                    // 0.9 while one at 0.7 goes up to 0.85.
                    if (animationValue >= holder.drumPadBtn.alpha) holder.drumPadBtn.alpha =
                        animationValue
                }
            }
        }
    }

    private fun initButtonTouchListener(drumButtonData: DrumButtonData, holder: DrumPadViewHolder?) {
        holder?.drumPadBtn?.setOnTouchListener { view, event ->
            val sample = readyDrumPadViewModel.drumPadTrackHashMap[drumButtonData.positionOnPad]

            // The sample is looked up on every event, so a button with no sample still lights up
            // and still dims the rest of the pad.
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    if (sample != null) {
                        // A press on a loop that is already playing toggles it off; anything else
                        // is played, with the second argument the inverse of the sample's
                        // isPlayForLoop flag.
                        if (sample.isLoop() && sample.isPlaying) sample.stop(System.currentTimeMillis()) else sample.play(
                            System.currentTimeMillis(),
                            !sample.isPlayForLoop,
                            true, 0
                        )
                    }

                    animationHandler.removeCallbacks(moveToNormalStateRunnable)
                    // The button is lit on every press except the second tap on a loop whose
                    // button is already tapped, which clears the highlight along with the stop
                    // above.
                    nonEmptyButtonPressed(
                        holder,
                        !(sample != null && sample.isLoop() && holder.drumPadBtn.isTap)
                    )
                    // Dims the other buttons as soon as any button is lit or any loop sample is
                    // playing.
                    if (isSomeButtonPressed()) startMoveToPlayingAnimation()
                }

                // Pad samples stop when the finger lifts; buttons in LOOP mode keep their
                // highlight until tapped again, and buttons in every other mode lose it on
                // release.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (sample != null) {
                        if (sample.isPad() && sample.isPlaying) sample.stop(System.currentTimeMillis())
                    }
                    if (drumButtonData.playingMode != PlayingMode.LOOP) nonEmptyButtonPressed(
                        holder,
                        false
                    )
                    // The restore waits 800 ms and is cancelled by the next press, so fast
                    // drumming keeps the pad dimmed between hits.
                    if (!isSomeButtonPressed()) {
                        animationHandler.postDelayed(moveToNormalStateRunnable, 800)
                    }
                }
            }
            // Consumes every event so the same button goes on to receive the matching UP or
            // CANCEL.
            true
        }
    }

    private fun initDPRecordManager() {
        val listener: DPRecordManager.RecordPlayListener = object : DPRecordManager.RecordPlayListener {
            // Stops only playback that was not started by the user, leaving a sample the user is
            // holding; then the restore is rescheduled if no button is lit and the manager has
            // nothing playing.
            override fun onForceSampleStop(dpRecordSample: DPRecordSample) {
                val sample = readyDrumPadViewModel.drumPadTrackHashMap[dpRecordSample.dpButtonSampleId]

                if (sample != null) {
                    val position = sample.position
                    if (!sample.isPlayingFromUser && sample.isPlaying) {
                        sample.stop(System.currentTimeMillis())
                        nonEmptyButtonPressed(drumPadViewHolders[position], false)
                    }
                    if (!isSomeButtonPressed()) {
                        val dpRecordManager = readyDrumPadViewModel.dpRecordManager
                        if (dpRecordManager != null && !dpRecordManager.isSomeThingPlaying) {
                            animationHandler.removeCallbacks(moveToNormalStateRunnable)
                            animationHandler.postDelayed(moveToNormalStateRunnable, 800)
                        }
                    }
                }
            }

            override fun onSamplePlay(dpRecordSample: DPRecordSample) {
                val sample = readyDrumPadViewModel.drumPadTrackHashMap[dpRecordSample.dpButtonSampleId]

                if (sample == null) return
                val position = sample.position

                animationHandler.removeCallbacks(moveToNormalStateRunnable)

                // Converts the millisecond offset into a count at 88200 per second: 500 ms gives
                // 0.5 × 88200 = 44100.
                val startOffsetSamples =
                    ((dpRecordSample.startOffsetMS / 1000.0f) * 88200.0f).toInt()
                sample.play(System.currentTimeMillis(), false, false, startOffsetSamples)

                // Playback has already begun above; only the UI update is skipped when the
                // fragment has no activity.
                if (activity == null) return
                requireActivity()
                    .runOnUiThread(Runnable {
                        val holder = drumPadViewHolders[position]
                        nonEmptyButtonPressed(holder, true)
                        // Samples that are neither pad nor loop flash for 70 ms; pad and loop
                        // samples stay lit until onSampleStop clears them.
                        if (!sample.isPad() && !sample.isLoop()) {
                            animationHandler.postDelayed({
                                nonEmptyButtonPressed(holder, false)
                            }, 70)
                        }
                        if ((readyDrumPadViewModel.dpRecordManager != null && readyDrumPadViewModel.dpRecordManager!!.isSomeThingPlaying) || (readyDrumPadViewModel.dpRecordManager != null && readyDrumPadViewModel.dpRecordManager!!.isPreviewMusicPlaying)) startMoveToPlayingAnimation()
                    })
            }

            override fun onSampleStop(dpRecordSample: DPRecordSample) {
                val sample =
                    readyDrumPadViewModel.drumPadTrackHashMap[dpRecordSample.dpButtonSampleId]

                if (sample != null) {
                    val position = sample.position

                    // The sample is stopped unless it is both playing and playing from the user,
                    // so a sample the user is holding keeps sounding.
                    if (!sample.isPlaying || !sample.isPlayingFromUser) {
                        sample.stop(System.currentTimeMillis())

                        if (activity != null) {
                            requireActivity()
                                .runOnUiThread(Runnable {
                                    val holder = drumPadViewHolders[position]
                                    if (sample.isPad() || sample.isLoop()) nonEmptyButtonPressed(
                                        holder,
                                        false
                                    )
                                    // The restore is scheduled only when no button is lit, no loop
                                    // plays and the manager plays neither records nor preview
                                    // music.
                                    if (!isSomeButtonPressed() && readyDrumPadViewModel.dpRecordManager != null && !readyDrumPadViewModel.dpRecordManager!!.isSomeThingPlaying && readyDrumPadViewModel.dpRecordManager != null && !readyDrumPadViewModel.dpRecordManager!!.isPreviewMusicPlaying) {
                                        animationHandler.removeCallbacks(moveToNormalStateRunnable)
                                        animationHandler.postDelayed(moveToNormalStateRunnable, 800)
                                    }
                                })
                        }
                    }
                }
            }
        }

        // The manager is given the project root and the button list, which is why initProjectDirs
        // has to run before this method.
        readyDrumPadViewModel.dpRecordManager = DPRecordManager(
            readyDrumPadViewModel.projectRootDir,
            readyDrumPadViewModel.drumButtonData,
            listener
        )

        // Progress callbacks update the timer text only while a full recording is running.
        readyDrumPadViewModel.dpRecordManager?.setRecordProgressListener({
            if (readyDrumPadViewModel.dpRecordManager != null && readyDrumPadViewModel.dpRecordManager?.isFullRecEnabled == true) {
                binding.allRecordTimer.text = readyDrumPadViewModel.dpRecordManager?.currentRecProgressTime
            }
        })
    }

    private fun initProjectDirs() {
        // A missing path extra still produces a File, so projectRootDir is always set; missing
        // button items give an empty list, which later means no buttons are built.
        val projectRootPath = requireActivity().intent.getStringExtra(EXTRA_DRUM_PROJECT_ROOT_PATH)
        readyDrumPadViewModel.projectRootDir = File(projectRootPath ?: "")

        readyDrumPadViewModel.drumButtonData =
            activity?.intent?.getParcelableArrayListExtra(EXTRA_DRUM_ITEMS) ?: ArrayList(0)
    }

    private fun initRecordsPanel() {
        val dpRecordManager = readyDrumPadViewModel.dpRecordManager

        // With no manager the panel gets no helper, so its buttons stay unwired.
        if (dpRecordManager != null) {
            loopRecordsViewHelper = LoopRecordsViewHelper(
                binding.drumRecordsPanel,
                dpRecordManager,
            )

            // The full-record button toggles: it stops the recording when one is running and
            // starts one otherwise, and the loop button below works the same way.
            val recBtnClickListener = {
                if (dpRecordManager.isFullRecEnabled) stopRec()
                else startRec()
            }

            loopRecordsViewHelper?.recAllBtnClick = recBtnClickListener
            loopRecordsViewHelper?.recLoopBtnClick = {
                if (dpRecordManager.isLoopRecEnabled) stopLoopRec()
                else startLoopRec()
            }
            // Deleting a loop record rewrites the saved records file right away.
            loopRecordsViewHelper?.loopRecDelete = { _, position ->
                dpRecordManager.removeRecord(position)
                dpRecordManager.saveRecordsToFile()
            }
            loopRecordsViewHelper?.loopRecEdit = { record, _ -> openRecordInMixer(record) }
        }
    }

    // end of init methods--------------------------------------------------------------------------
    // others---------------------------------------------------------------------------------------
    private fun openEndRecDialog() {
        val dpRecordManager = readyDrumPadViewModel.dpRecordManager
        if (dpRecordManager != null) {
            val dialog = DoneDrumRecordDialog()
            val listener: DoneDrumRecordDialog.Listener = object : DoneDrumRecordDialog.Listener {
                override fun onProjectClick() {
                    // The manager's current record is reset only inside the callback, after the
                    // mixer project has been built from it.
                    openRecordInMixer(dpRecordManager.currentGlobalRecord) { dpRecordManager.resetCurrentRecord() }
                }

                override fun onExportClick() {
                    progressHelper?.showProgress(getString(R.string.saving))
                    // Exports from every sample in the map with a progress mask shown; a true
                    // result shows the saved toast, false the failure toast, and the final actions
                    // count goes up in both cases.
                    readyDrumPadViewModel.saveRecordedAudio(
                        readyDrumPadViewModel.drumPadTrackHashMap.values.toList(),
                        Tool.PACKAGE_DRUM_PAD
                    ) { result ->
                        progressHelper?.hideProgress()

                        if (result) Toast.makeText(
                            activity,
                            R.string.record_saved_as_a_music,
                            Toast.LENGTH_SHORT
                        ).show()
                        else Toast.makeText(activity, R.string.fail_to_export, Toast.LENGTH_SHORT)
                            .show()
                        UserLocalPrefs.addFinalActionsCount()
                    }
                }

                override fun onDiscardClick() {
                    // Discarding only resets the current record; records already saved to file are
                    // left as they are.
                    dpRecordManager.resetCurrentRecord()
                }
            }

            dialog.listener = listener
            dialog.show(childFragmentManager, "DoneDrumRecordDialog")
        }
    }

    /**
     * Makes a mixer project of the record's hits and opens it in the mixer.
     */
    private fun openRecordInMixer(record: Record?, onProjectCreated: () -> Unit = {}) {
        // The package label is the text after the last underscore of the root directory name:
        // "pack_rock_12" gives "12", and with no underscore lastIndexOf gives -1, so the whole
        // name is kept.
        val packageName: String =
            readyDrumPadViewModel.projectRootDir?.name ?: ""

        ProjectCreator.convertDrumRecordToProject(
            requireActivity(),
            readyDrumPadViewModel.drumPadTrackHashMap.values.toList(),
            record,
            packageName.substring(packageName.lastIndexOf("_") + 1),
            false
        ) { project: EditorProject? ->
            onProjectCreated()
            // Each button's tapped state is re-derived from its sample before the mixer screen
            // opens.
            updateAllHolders()
            val intent = Intent(activity, AudioMixerActivity::class.java)
            intent.putExtra("project", project!!.rootDirectoryPath)
            startActivity(intent)
        }
    }

    private fun setupObservers() {
        readyDrumPadViewModel.showProgressLiveData.observe(
            viewLifecycleOwner
        ) {
            // Only events that report not handled and carry a parameter show the progress mask,
            // and that parameter is cast to String as the message.
            it?.let { event ->
                if (event.isNotHandled() && event.primaryParam != null)
                    progressHelper?.showProgress(event.primaryParam as String)
            }
        }

        readyDrumPadViewModel.hideProgressLiveData.observe(
            viewLifecycleOwner
        ) {
            it?.let { event ->
                if (event.isNotHandled()) progressHelper?.hideProgress()
            }
        }
    }

    private fun showFirstOpenDialog() {
        val dialog = DrumPadFirstOpenHintDialog()
        dialog.show(childFragmentManager, "drumPadFirstOpenHintDialog")
    }

    /**
     * Stops manager playback, clears every highlight, stops all samples and preview music, and
     * cancels the pending restore; with stopRecord it also ends whichever recording is on and
     * saves records. Without a manager nothing happens.
     */
    private fun stopAllPlayers(stopRecord: Boolean) {
        val dpRecordManager = readyDrumPadViewModel.dpRecordManager ?: return

        val timeMS = System.currentTimeMillis()

        if (dpRecordManager.isSomeThingPlaying) dpRecordManager.stopAllPlays()

        // Masks are set to GONE here, whereas nonEmptyButtonPressed hides them with INVISIBLE.
        for (holder in drumPadViewHolders) {
            holder.drumPadBtn.isTap = false
            holder.colorMask.visibility = View.GONE
        }
        for (sample in readyDrumPadViewModel.drumPadTrackHashMap.values) {
            sample.stop(timeMS)
        }

        animationHandler.removeCallbacks(moveToNormalStateRunnable)

        if (dpRecordManager.isPreviewMusicPlaying) dpRecordManager.stopPreviewMusic()

        if (stopRecord) {
            // A full recording is handled first if both flags are set; loop records are saved only
            // when stopLoopRec returns true, and with no recording the records are still saved.
            when {
                dpRecordManager.isFullRecEnabled -> {
                    dpRecordManager.stopFullRec()
                    dpRecordManager.saveRecordsToFile()
                }

                dpRecordManager.isLoopRecEnabled -> {
                    if (dpRecordManager.stopLoopRec(requireActivity()))
                        dpRecordManager.saveRecordsToFile()
                }

                else -> dpRecordManager.saveRecordsToFile()
            }
        }
    }

    /**
     * Sets isTap only from loop playback, so a button stays tapped just when its sample is a loop
     * that is playing; mask visibility and alpha are left untouched.
     */
    fun updateAllHolders() {
        for (i in drumPadViewHolders.indices) {
            val holder = drumPadViewHolders[i]

            val sample =
                readyDrumPadViewModel.drumPadTrackHashMap[holder.drumButtonData.positionOnPad]

            holder.drumPadBtn.isTap = sample != null && sample.isLoop() && sample.isPlaying
        }
    }
    // end of others--------------------------------------------------------------------------------
    // UI initialization----------------------------------------------------------------------------
    class DrumPadViewHolder(var itemView: View, var drumButtonData: DrumButtonData) {
        /**
         * The cast requires each inflated drum_pad_button layout to hold a DrumPadButton with id
         * button next to the color_mask view.
         */
        internal var drumPadBtn: DrumPadButton = itemView.findViewById<View>(R.id.button) as DrumPadButton
        internal var colorMask: View = itemView.findViewById<View>(R.id.color_mask)
    }

    /**
     * Clears and rebuilds the whole pad from drumButtonData; it reads the pad's measured height,
     * which is why it is called from layout and ad callbacks rather than directly.
     */
    protected fun initButtons(drumPad: LinearLayout) {
        drumPadViewHolders.clear()

        drumPad.removeAllViews()

        val drumPadHeight = drumPad.height
        val tapsCount = readyDrumPadViewModel.drumButtonData.size

        val resources = resources
        // DrumUtils picks the column count, row count and square button size from the pad height
        // and the number of buttons, and hands them to this callback.
        DrumUtils.findRowAndColumnCounts(
            drumPadHeight,
            tapsCount,
            resources
        ) { columnCount, rowCount, btnSize ->
            this.columnCount = columnCount
            this.rowCount = rowCount
            this.btnSize = btnSize
            val margin = resources.getDimensionPixelSize(R.dimen.drum_pad_buttons_margin)
            var params: LayoutParams

            val rows = ArrayList<LinearLayout>()

            // Every row is created first, each with a bottom margin, so buttons can be dropped
            // straight into their row by index below.
            for (row in 0..<rowCount) {
                val rowLayout = LinearLayout(activity)
                params = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, 0, 0, margin)
                rowLayout.setOrientation(LinearLayout.HORIZONTAL)
                drumPad.addView(rowLayout, params)

                rows.add(rowLayout)
            }

            var today: DrumButtonData
            var view: View
            for (pos in 0..<readyDrumPadViewModel.drumButtonData.size) {
                today = readyDrumPadViewModel.drumButtonData[pos]

                view = LayoutInflater.from(activity)
                    .inflate(R.layout.drum_pad_button, drumPad, false)
                val holder: DrumPadViewHolder = DrumPadViewHolder(view, today)

                holder.colorMask.setBackgroundResource(today.drawableResId)
                holder.drumPadBtn.setBackgroundResource(today.drawableResId)

                initButtonTouchListener(today, holder)

                // Buttons are square at btnSize with a left margin only; vertical spacing comes
                // from the row margins.
                params = LayoutParams(btnSize, btnSize)
                params.setMargins(margin, 0, 0, 0)
                // Buttons fill rows left to right: with 4 columns, position 5 goes to row 5 / 4 =
                // 1, as its second button.
                rows[pos / columnCount].addView(view, params)

                drumPadViewHolders.add(holder)
            }
        }
    }

    /**
     * True if any button is lit, and also true while any loop sample plays even when no button is
     * lit; the dim, restore and stop paths all consult it.
     */
    protected fun isSomeButtonPressed(): Boolean {
        var isPressed = false
        for (i in drumPadViewHolders.indices) {
            if (drumPadViewHolders[i].drumPadBtn.isTap) {
                isPressed = true
                break
            }
        }

        val values =
            readyDrumPadViewModel.drumPadTrackHashMap.values
        for (sample in values) {
            if (sample.isLoop() && sample.isPlaying) {
                isPressed = true
                break
            }
        }

        return isPressed
    }

    fun loadAd() {
        // The pad is rebuilt once the banner settles, at once when loading fails and the banner is
        // hidden, or after the next layout when it loads, so initButtons measures the pad with the
        // banner's final visibility.
        binding.adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError)
                binding.adView.visibility = View.GONE
                initButtons(binding.drumPad)
            }

            override fun onAdLoaded() {
                binding.adView.visibility = View.VISIBLE
                binding.adView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed before rebuilding so one loaded ad rebuilds the pad only once.
                        binding.adView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        initButtons(binding.drumPad)
                    }
                })
            }
        }
        // Premium users get no ad request and the banner is simply hidden.
        if (!SubscriptionConstants.isPremiumUser) {
            binding.adView.loadAd(AdMobManager.getAdRequest())
        } else binding.adView.visibility = View.GONE
    }

    // end of UI initialization---------------------------------------------------------------------
    // animations-----------------------------------------------------------------------------------
    fun nonEmptyButtonPressed(holder: DrumPadViewHolder?, isPlaying: Boolean) {
        // Lit buttons take the current dim level as alpha; the dimming animation skips tapped
        // buttons, so they are not pulled lower while they stay lit.
        if (isPlaying) {
            holder?.drumPadBtn?.isTap = true
            holder?.drumPadBtn?.setAlpha(animationValue)
            holder?.colorMask?.visibility = View.VISIBLE
        } else {
            holder?.drumPadBtn?.isTap = false
            holder?.colorMask?.visibility = View.INVISIBLE
        }
    }

    internal fun startMoveToPlayingAnimation() {
        // Returns while dimming is already running so repeated presses don't restart it; a running
        // restore is cancelled instead.
        if (moveToPlayingStateAnimation != null && moveToPlayingStateAnimation!!.isRunning) return

        // The holder count is taken once, and the update loop uses it for the whole run.
        val size = drumPadViewHolders.size
        if (moveToNormalStateAnimation != null && moveToNormalStateAnimation!!.isRunning) moveToNormalStateAnimation!!.cancel()

        // Starts from the current level, for example 0.85 when a restore is cut short, and falls
        // to MIN_ALPHA 0.7 within 150 ms.
        moveToPlayingStateAnimation = ValueAnimator.ofFloat(this.animationValue, MIN_ALPHA)
        moveToPlayingStateAnimation!!.duration = 150

        moveToPlayingStateAnimation?.addUpdateListener { valueAnimator ->
            animationValue = valueAnimator.animatedValue as Float
            var holder: DrumPadViewHolder
            for (i in 0..<size) {
                holder = drumPadViewHolders[i]
                if (!holder.drumPadBtn.isTap) holder.drumPadBtn.setAlpha(animationValue)
            }
        }

        moveToPlayingStateAnimation!!.start()
    }

    /*
     * Rec
     */
    open fun startRec() {
        // One timestamp is shared by every sample, so their recorded pieces start at the same
        // moment.
        val timeMS = System.currentTimeMillis()

        readyDrumPadViewModel.dpRecordManager?.startFullRec()

        for (sample in readyDrumPadViewModel.drumPadTrackHashMap.values) {
            sample.startRec(timeMS)
        }

        binding.isAllRecord = true
    }

    open fun stopRec() {
        // stopAllPlayers runs first and ends and saves the full recording; only then does each
        // sample close its recording with a fresh timestamp and the done dialog open.
        stopAllPlayers(true)

        val timeMS = System.currentTimeMillis()
        for (sample in readyDrumPadViewModel.drumPadTrackHashMap.values) {
            sample.stopRec(timeMS)
        }

        openEndRecDialog()

        binding.isAllRecord = false
    }

    private fun startLoopRec() {
        val timeMS = System.currentTimeMillis()

        // Loop recording starts like a full one, with one shared timestamp for all samples, but
        // only the loop flag of the records panel is set.
        readyDrumPadViewModel.dpRecordManager?.startLoopRec()

        for (sample in readyDrumPadViewModel.drumPadTrackHashMap.values) {
            sample.startRec(timeMS)
        }

        binding.drumRecordsPanel.isLoopRecord = true
    }

    private fun stopLoopRec() {
        // As stopRec: the samples' last pieces go into the loop record before it is saved.
        stopAllPlayers(true)

        val timeMS = System.currentTimeMillis()
        for (sample in readyDrumPadViewModel.drumPadTrackHashMap.values) {
            sample.stopRec(timeMS)
        }

        binding.drumRecordsPanel.isLoopRecord = false
    }

    /*
     * OnClickListener
     */
    override fun onClick(v: View?) {
        // Every click is ignored until the record manager exists.
        val dpRecordManager = readyDrumPadViewModel.dpRecordManager ?: return

        when (v?.id) {
            // The button image's activated state mirrors whether preview music is playing.
            R.id.play_stop_preview_btn -> {
                if (dpRecordManager.isPreviewMusicPlaying) {
                    binding.playStopPreviewBtnImage.isActivated = false
                    dpRecordManager.stopPreviewMusic()
                } else {
                    binding.playStopPreviewBtnImage.isActivated = true
                    dpRecordManager.playPreviewMusic()
                }
            }

            R.id.close_btn -> {
                activity?.onBackPressed()
            }

            R.id.open_subscription_button -> {
                // Playback is stopped and any recording is ended and saved before the subscription
                // screen opens.
                stopAllPlayers(true)
                readyDrumPadViewModel.dpRecordManager?.stopAllPlays()
                activity?.let {
                    it.openSubscriptionActivity(8001, "buy_sub_from_drum_pad")
                }
            }

            else -> {}
        }
    }
    // end of OnClickListener-----------------------------------------------------------------------
    // Interface methods implementation-------------------------------------------------------------
    /**
     * Called when the back button was pressed.
     *
     * @return `true` if the event was handled otherwise, `false`
     */
    override fun onBackPressed(): Boolean {
        // Stops everything and releases the native player if it was marked in onResume, then
        // returns false so the host still handles the back press itself.
        stopAllPlayers(true)
        if (readyDrumPadViewModel.dpRecordManager != null) readyDrumPadViewModel.dpRecordManager?.stopAllPlays()
        if (isPlayerInit) {
            isPlayerInit = false
            MultiTrackAudioPlayer.release()
        }
        return false
    }

    // end of Interface methods implementation------------------------------------------------------
    // Activity methods-----------------------------------------------------------------------------
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        drumButtonMinSize = resources.getDimensionPixelSize(R.dimen.drum_pad_buttons_min_size)
        itemMargin = resources.getDimensionPixelSize(R.dimen.loop_rec_items_margin)
        // Intent data has to be in the view model before initDPRecordManager builds the manager
        // from it.
        initProjectDirs()

        if (UserLocalPrefs.isDrumPadFirstOpenCheckAndSet) showFirstOpenDialog()

        initAnimations()
        initDPRecordManager()

        setupObservers()
        progressHelper = ProgressHelper(binding.progressMask)

        val bundle = Bundle()
        bundle.putString("packageName", readyDrumPadViewModel.projectRootDir?.name)
        bundle.putString("from", "drumPad")
        AnalyticsHelper.getInstance(requireActivity()).sendEvent("event_open_tool", bundle)

        // The native player is initialised before the samples are loaded, and its audio streams
        // are set up from the initSamples callback.
        MultiTrackAudioPlayer.init()
        readyDrumPadViewModel.initSamples {
            MultiTrackAudioPlayer.setupAudioStreamsNative()
        }

        // Buttons are first built on the pad's first layout, since initButtons needs its height;
        // the listener removes itself so this runs once.
        binding.drumPad.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.drumPad.viewTreeObserver.removeOnGlobalLayoutListener(this)
                initButtons(binding.drumPad)
            }
        })

        binding.playStopPreviewBtn.setOnClickListener(this)
        binding.drumPadPackageName.text =
            activity?.intent?.getStringExtra(EXTRA_DRUM_PACKAGE_NAME)

        // Must follow initDPRecordManager, because the panel is wired only when a manager exists.
        initRecordsPanel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result for request code 3 is handled: the edited record is put back at its
        // position and records are saved; a position of -1 skips setRecord but still saves.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            val recPosition = data!!.getIntExtra(EXTRA_EDIT_LOOP_REC_POSITION, -1)
            val record: Record? = data.getParcelableExtra(EXTRA_EDITING_RECORD)

            if (record != null) record.addSamplesInHasMapFromSortedList()

            if (recPosition >= 0) {
                readyDrumPadViewModel.dpRecordManager?.setRecord(recPosition, record)
            }

            readyDrumPadViewModel.dpRecordManager?.saveRecordsToFile()
        }
        // The premium flag is refreshed after every result, whatever the request code or result.
        binding.isPremiumUser = SubscriptionConstants.isPremiumUser
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPackageDrumBinding.inflate(inflater, container, false)
        // Binding clicks are routed to onClick.
        binding.clicks = this

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the native player unless onBackPressed has already done so since the last
        // resume.
        if (isPlayerInit) {
            isPlayerInit = false
            MultiTrackAudioPlayer.release()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.isPremiumUser = SubscriptionConstants.isPremiumUser
        // Marks the native player for release on back press or destroy.
        isPlayerInit = true
    }

    override fun onStop() {
        super.onStop()
        // Only the manager's playback stops here; samples, highlights and any recording are left
        // as they are.
        if (readyDrumPadViewModel.dpRecordManager != null) readyDrumPadViewModel.dpRecordManager?.stopAllPlays()
    }
    // end of interface methods implementation------------------------------------------------------
    companion object {
        /**
         * The first three keys are read from the host activity's intent, the last two from the
         * result intent in onActivityResult.
         */
        const val EXTRA_DRUM_ITEMS: String = "extra.drum.items"
        const val EXTRA_DRUM_PACKAGE_NAME: String = "extra.drum.package.name"
        const val EXTRA_DRUM_PROJECT_ROOT_PATH: String = "extra.drum.project.root.path"
        const val EXTRA_EDIT_LOOP_REC_POSITION: String = "editingRecordPosition"
        const val EXTRA_EDITING_RECORD: String = "editingRecord"

        /**
         * Alpha bounds: buttons dim to 0.7 while something sounds and go back to 1.0 after the
         * restore.
         */
        const val MIN_ALPHA = 0.7f
        const val MAX_ALPHA = 1.0f
    }
}

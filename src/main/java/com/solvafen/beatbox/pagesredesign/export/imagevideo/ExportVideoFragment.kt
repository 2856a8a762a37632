/*
 * Runs the screen that turns chosen slide images and an audio track into a video, and lets the
 * user edit text, colours, ratio, scale type, frame rate, slide order and the music before export.
 * Everything the user sets is stored in the activity-scoped ExportVideoViewModel and drawn by
 * VideoExportEditorPreview. onCreateView must inflate the binding before onActivityCreated reads
 * the intent, registers observers and loads the first slide, and the slide panel and audio preview
 * are built only once that first image is loaded. The audio tools and choosers run as separate
 * activities, and their results come back through onActivityResult and replace the source file. On
 * export, the preview state is packed into VideoPreviewEditorParams, and LiveData events from the
 * view model then drive the progress overlay and open the result preview.
 */
package com.solvafen.beatbox.pagesredesign.export.imagevideo

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PointF
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Layout
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.pixplicity.easyprefs.library.Prefs
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import com.solvafen.beatbox.BaseBottomSheetAdapter
import com.solvafen.beatbox.BaseEvent
import com.solvafen.beatbox.R
import com.solvafen.beatbox.TwoParamEvent
import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.callback.ProgressCallback
import com.solvafen.beatbox.databinding.FragmentExportVideoBinding
import com.solvafen.beatbox.extentions.openSubscriptionActivity
import com.solvafen.beatbox.model.local.video.VideoPreviewEditorParams
import com.solvafen.beatbox.pagesredesign.adapter.VideoFrameRatesAdapter
import com.solvafen.beatbox.pagesredesign.adapter.VideoRatiosAdapter
import com.solvafen.beatbox.pagesredesign.adapter.VideoScaleTypesAdapter
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserActivity
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserActivityNew
import com.solvafen.beatbox.pagesredesign.dialog.BottomSheetListChooserFragment
import com.solvafen.beatbox.pagesredesign.dialog.FontsDialog
import com.solvafen.beatbox.pagesredesign.editor.ImageChooserNextAction
import com.solvafen.beatbox.pagesredesign.editor.ToolButtonsMaskFragment
import com.solvafen.beatbox.pagesredesign.editor.ToolNextAction
import com.solvafen.beatbox.pagesredesign.main.BackPressFragment
import com.solvafen.beatbox.pagesredesign.slideshow.ImageChooserActivity
import com.solvafen.beatbox.pagesredesign.slideshow.ImageChooserViewModel
import com.solvafen.beatbox.pagesredesign.tools.cutter.AudioCutterActivity
import com.solvafen.beatbox.pagesredesign.tools.speed.AudioSpeedActivity
import com.solvafen.beatbox.pagesredesign.tools.volume.AudioVolumeActivity
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.WrapContentLinearLayoutManager
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import com.solvafen.beatbox.utils.helpers.ProjectCreator
import com.solvafen.beatbox.utils.media.AudioUtils
import com.solvafen.beatbox.utils.media.VideoFrameRate
import com.solvafen.beatbox.utils.media.VideoOrientation
import com.solvafen.beatbox.utils.media.VideoScaleType
import com.solvafen.beatbox.view.custom.ExportedVideoControllerView
import com.solvafen.beatbox.view.drawing.VideoExportEditorPreview

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExportVideoFragment : Fragment(), BackPressFragment, View.OnClickListener {
    /**
     * Created in initContextualMenuFragment during onActivityCreated, and showToolsMask and
     * hideToolsMask dereference it with !!, so it must exist before the settings button can be
     * clicked.
     */
    private var toolsMaskFragment: ToolButtonsMaskFragment? = null


    /**
     * Scoped to the host activity, so the slide list, source audio file, media player and export
     * settings outlive this fragment's view and are shared with any other fragment of the same
     * activity.
     */
    internal val exportVideoViewModel by activityViewModels<ExportVideoViewModel>()
    private val chooseSlideViewModel by activityViewModels<ImageChooserViewModel>()

    /**
     * Assigned in onCreateView. Lifecycle methods dereference it directly, while callbacks that
     * can finish after asynchronous work test it for null first.
     */
    internal var binding: FragmentExportVideoBinding? = null

    /**
     * One dialog instance per fragment. Its onFontChosen callback is attached only inside the
     * initVideoSettings callback, and the font button copies the stored position into it before
     * each show.
     */
    private val fontsDialogFragment = FontsDialog()
    /**
     * Holds the thumbnails of slideImagePaths. Click and remove callbacks use its positions as
     * slide indexes, while the drag helper in initSlidePreviewsPanel shifts positions by one.
     */
    private val slidePreviewsAdapter = ExportVideoSlidesPreviewAdapter()

    /**
     * Assigned only in the initVideoSettings callback. initAudioPreview and the audio branches of
     * onActivityResult use it, so they must not run before that callback has fired.
     */
    internal lateinit var myMediaControllerView: ExportedVideoControllerView

    /**
     * Each colour picker keeps a builder and its dialog. Both are created on first use and reused
     * later, and before a reopen the builder's picker is moved to the colour stored in the view
     * model.
     */
    private var bgColorPickerDialog: AlertDialog? = null
    private var bgColorPickerBuilder: ColorPickerDialog.Builder? = null

    private var textColorPickerDialog: AlertDialog? = null
    private var textColorPickerBuilder: ColorPickerDialog.Builder? = null

    /**
     * Created at the start of onActivityCreated. The LiveData observers call it with !!, so it
     * must exist before setupObservers registers them.
     */
    internal var progressHelper: ProgressHelper? = null
    /**
     * Given as the cancel action of the overlay while a video is generated. It asks the view model
     * to cancel and hides the overlay through forceHideProgress instead of hideProgress.
     */
    private val cancelGenerationClick = View.OnClickListener { exportVideoViewModel.cancelGeneration(); progressHelper!!.forceHideProgress() }

    /**
     * Converts preview measurements into output-video pixels by dividing by preview size over
     * video size. Example: a preview 540 px wide for a 1080 px wide video gives a factor of 0.5,
     * so a text drag of 100 preview px becomes 200 video px. The text size is scaled by the height
     * factor the same way.
     */
    private val editorParams: VideoPreviewEditorParams
        get() {
            val diff = binding!!.videoEditorPreview.textDragDiff
            val xDiff = diff.x / (binding!!.videoEditorPreview.width / exportVideoViewModel.videoSize.x)
            val yDiff = diff.y / (binding!!.videoEditorPreview.height / exportVideoViewModel.videoSize.y)
            val textSize = binding!!.videoEditorPreview.getTextSize()
            val textRealSize = textSize / (binding!!.videoEditorPreview.height / exportVideoViewModel.videoSize.y)
            val videoEditorPreview = binding?.videoEditorPreview ?: return VideoPreviewEditorParams()
            // The watermark is dropped when the user is premium or when the preview's own flag was
            // set, for example by the rewarded-ad path in onClick. The ratio is passed both as a
            // PointF of its width and height and as the ratio object itself.
            return VideoPreviewEditorParams(xDiff, yDiff, videoEditorPreview.text, SubscriptionConstants.isPremiumUser || videoEditorPreview.isRemoveWatermark, textRealSize.toInt(), videoEditorPreview.typeface, videoEditorPreview.getTextColor(), videoEditorPreview.alignment, PointF(exportVideoViewModel.videoRatio.width, exportVideoViewModel.videoRatio.height), exportVideoViewModel.videoRatio, exportVideoViewModel.videoScaleType, exportVideoViewModel.fitBackgroundColor, exportVideoViewModel.videoFrameRate, exportVideoViewModel.slideImagePaths)
        }

    /**
     * Created and attached to adViewContainer in onActivityCreated, and destroyed and set to null
     * in onDestroyView.
     */
    var adView: AdView? = null

    /**
     * Runs a two-step tap-target tutorial on the item at adapter position 1, which holds the first
     * slide given the one-position shift. It returns without showing anything when that holder is
     * not laid out yet.
     */
    fun showSecondImageChosenHint() {
        val binding = binding
        val view = binding?.slideImagesRecyclerView?.findViewHolderForAdapterPosition(1)?.itemView ?: return
        TapTargetSequence(activity)
                .targets(
                        TapTarget.forView(view, getString(R.string.hint_tap_to_choose_slide_title), "").id(0).transparentTarget(true),
                        TapTarget.forView(view, getString(R.string.hint_hold_to_move_slide_title), "").id(1).transparentTarget(true)
                )
                .listener(object : TapTargetSequence.Listener {
                    override fun onSequenceFinish() {
                    }

                    override fun onSequenceStep(lastTarget: TapTarget?, targetClicked: Boolean) {
                        // After the first target ("tap to choose") the tap is carried out for the
                        // user: slide 0 is shown in the preview and selected in the adapter, so
                        // the second step ("hold to move") points at a selected item.
                        if (lastTarget != null && lastTarget.id() == 0) {
                            exportVideoViewModel.showSlideImage(exportVideoViewModel.slideImagePaths!![0]) {
                                this@ExportVideoFragment.binding?.videoEditorPreview?.showSlideImage(
                                        exportVideoViewModel.resultBackgroundImage!!,
                                        exportVideoViewModel.backgroundBlurImage,
                                        exportVideoViewModel.videoSize)
                                slidePreviewsAdapter.setSelectedPos(0, true)
                                null
                            }
                        }
                    }

                    override fun onSequenceCanceled(lastTarget: TapTarget?) {}
                })
                .start()
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    /**
     * The order matters. progressHelper must exist before anything shows progress, readArguments
     * must fill slideImagePaths before initVideoSettings reads index 0, and the ad view must be
     * attached before loadAd sets its size and request.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        progressHelper = ProgressHelper(binding!!.progress)
        // Tapping the drawn text opens the add-text overlay with the stored text already in the
        // field.
        binding!!.videoEditorPreview.setOnTextTapedListener(object : VideoExportEditorPreview.OnTextTapedListener {
            override fun onTextTaped() {
                binding!!.addTextLayout.textPreview.setText(exportVideoViewModel.getAddedText())
                showAddText()
            }
        })
        // initVideoSettings reads slideImagePaths[0], so an empty list here would end in an index
        // error.
        readArguments()
        setupObservers()
        initSizeSeekBar()
        initContextualMenuFragment()
        adView = AdView(requireActivity())
        adView!!.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
        adView?.setAdUnitId(getString(R.string.banner_ad))
        if (binding != null) {
            binding!!.adViewContainer.addView(adView)
        }
        loadAd()
        // The callback runs after the first image has loaded. By then the fragment may be detached
        // or the activity may be finishing, so the guard skips all view setup in those cases.
        initVideoSettings {
            if (isAdded && activity != null && !requireActivity().isFinishing) {
                initSlidePreviewsPanel()
                // Registered only after updateVideoSettings has run, so any layout pass it handles
                // sees the video size computed for the first image.
                binding!!.videoPreviewContainer.getViewTreeObserver().addOnGlobalLayoutListener(ExportVideoFragmentPreviewSizeListener(this))
                // The controller has to exist before initAudioPreview, which resets its progress
                // and shows its time display.
                myMediaControllerView = ExportedVideoControllerView(activity, R.layout.player_preview_controller)
                myMediaControllerView.setAnchorView(binding!!.audioPreview.audioControlsAnchor)
                initAudioPreview()
                fontsDialogFragment.onFontChosen = { typeface, i ->
                    binding?.videoEditorPreview?.typeface = typeface
                    binding?.addTextLayout?.textPreview?.typeface = typeface
                    exportVideoViewModel.selectedFontPosition = i
                }
                // After a delay of 300 ms, this only clears the first-open preference; no hint is
                // shown in this block.
                view?.postDelayed({
                    if (Prefs.getBoolean(HINT_FIRST_OPEN, true)) {
                        Prefs.putBoolean(HINT_FIRST_OPEN, false)
                    }
                }, 300)
                // The text and watermark state come from the view model, so a recreated view shows
                // what was set before.
                binding?.videoEditorPreview?.text = exportVideoViewModel.getAddedText()
                binding?.videoEditorPreview?.setRemoveWatermark(SubscriptionConstants.isPremiumUser)
            }
        }
        // Set from the premium status here and set again when the subscription screen returns with
        // 8001.
        binding?.removeWatermarkBtn?.visibility = if (SubscriptionConstants.isPremiumUser) View.GONE else View.VISIBLE
        binding?.isPremiumUser = SubscriptionConstants.isPremiumUser
    }

    /**
     * The layout routes its click bindings to onClick through the clicks variable. It starts with
     * centred alignment, which matches the first state of the alignment buttons.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentExportVideoBinding.inflate(inflater, container, false)
        binding!!.clicks = this
        binding!!.alignment = Layout.Alignment.ALIGN_CENTER
        return binding!!.getRoot()
    }

    /**
     * Besides releasing the banner, it asks the view model to cancel any generation that is
     * running, because the observers that would report on it stop with this view's lifecycle.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adView?.destroy()
        adView = null
        exportVideoViewModel.cancelGeneration()
    }

    /**
     * Slider progress maps to text size with an offset of 10: progress 0 to 140 gives sizes 10 to
     * 150. The preview takes the value in pixels, and the text field takes sp, so the value is
     * divided by scaledDensity. Example: progress 38 gives 48 px, which at a scaledDensity of 3 is
     * 16 sp in the field.
     */
    private fun initSizeSeekBar() {
        if (binding != null) binding!!.addTextLayout.textSizeSeekBar.max = 140
        if (binding != null && binding!!.videoEditorPreview != null) {
            if (binding != null) {
                binding!!.addTextLayout.textSizeSeekBar.progress = binding!!.videoEditorPreview.getTextSize() - 10
            }
            binding!!.addTextLayout.textSizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (binding != null) binding!!.videoEditorPreview.setTextSize(progress + 10)
                    if (binding != null) binding!!.addTextLayout.textPreview.setTextSize((progress + 10) / resources.displayMetrics.scaledDensity)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
    }

    /**
     * Back first closes the add-text overlay and consumes the press. Otherwise it resets the
     * shared view model and returns false, so the host handles navigation.
     */
    override fun onBackPressed(): Boolean {
        if (binding!!.addTextLayout.getRoot().getVisibility() == View.VISIBLE) {
            hideAddText()
            return true
        }
        exportVideoViewModel.reset()
        return false
    }

    /**
     * Results that were cancelled or carry no data intent are ignored. The cut, tempo and volume
     * tools share one branch that sends their own analytics event and then replaces the source
     * audio.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_CUT_SOURCE, REQUEST_CODE_CHANGE_SOURCE_TEMPO, REQUEST_CODE_CHANGE_SOURCE_VOLUME -> {
                when (requestCode) {
                    REQUEST_CODE_CUT_SOURCE -> {
                        AnalyticsHelper.getInstance(activity).sendEvent("event_slide_show_music_source_cut")
                    }
                    REQUEST_CODE_CHANGE_SOURCE_TEMPO -> {
                        AnalyticsHelper.getInstance(activity).sendEvent("event_slide_show_music_source_tempo")
                    }
                    REQUEST_CODE_CHANGE_SOURCE_VOLUME -> AnalyticsHelper.getInstance(activity).sendEvent("event_slide_show_music_source_volume")
                }
                // When the tool returns no path, only the analytics event has taken effect, and
                // the current source stays as it was.
                val resultPath = data.getStringExtra("extra.return.path")
                if (resultPath != null) {
                    exportVideoViewModel.setExportedSourceFile(File(resultPath))
                    initAudioPreview()
                }
            }
            // The chosen audio is copied to a temp file with the same extension on a background
            // thread. Example: "/music/song.mp3" gives ".mp3". When removeSource is set the
            // original is deleted after the copy, and the view model and preview are updated back
            // on the UI thread.
            REQUEST_CODE_CHOOSE_AUDIO -> {
                val path = data.getStringExtra("path")
                if (path != null) {
                    progressHelper?.showProgress(getString(R.string.converting_to_wav), false)
                    val ext = path.substring(path.lastIndexOf("."), path.length)
                    val copyFile = File(path)
                    SimpleExecutor.getInstance().lunchOnBackground {
                        val tempFile = FileContentHelper.getCopyChosenAudioTempFile(requireActivity(), ext)
                        FileUtils.copyFile(copyFile, tempFile)
                        if (data.getBooleanExtra("removeSource", false)) {
                            val file = File(data.getStringExtra("path")!!)
                            file.delete()
                        }
                        SimpleExecutor.getInstance().lunchOnUI {
                            val restrictChange = SubscriptionConstants.isPremiumUser
                            // The copy becomes the new music before the preview is rebuilt.
                            exportVideoViewModel.setExportedSourceFile(tempFile!!)
                            initAudioPreview()
                            AnalyticsHelper.getInstance(activity).sendEvent("event_slide_show_change_source_music")
                            progressHelper?.hideProgress()
                        }
                    }
                }
            }
            // result of the image chooser opened from the slide previews panel
            2002 -> if (activity != null) {
                // New images are added after the existing slides and never replace them, the
                // adapter is refilled, and the last slide becomes the selected one.
                exportVideoViewModel.slideImagePaths!!.addAll(data.getParcelableArrayListExtra("extra.selected.images") ?: ArrayList())
                slidePreviewsAdapter.setItems(exportVideoViewModel.slideImagePaths)
                slidePreviewsAdapter.setSelectedPos(exportVideoViewModel.slideImagePaths!!.size - 1, true)
                exportVideoViewModel.showSlideImage(exportVideoViewModel.slideImagePaths!![0]) {
                    binding?.videoEditorPreview?.showSlideImage(
                            exportVideoViewModel.resultBackgroundImage!!,
                            exportVideoViewModel.backgroundBlurImage,
                            exportVideoViewModel.videoSize)
                    // Waits for the list to lay out the new items before the scroll and the hint.
                    // The listener removes itself after one pass.
                    binding?.slideImagesRecyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(ExportVideoFragmentScrollListener(this@ExportVideoFragment))
                }
            }
            // result of the subscription screen
            8001 -> {
                // Premium status is read again after the subscription screen returns. If the user
                // is now premium, the watermark button is hidden and the preview stops drawing the
                // watermark, and invalidate forces the redraw.
                if (binding != null) binding!!.removeWatermarkBtn.visibility = if (SubscriptionConstants.isPremiumUser) View.GONE else View.VISIBLE
                if (binding != null) binding!!.isPremiumUser = SubscriptionConstants.isPremiumUser
                if (binding != null && binding!!.videoEditorPreview != null) {
                    binding!!.videoEditorPreview.setRemoveWatermark(SubscriptionConstants.isPremiumUser)
                    binding!!.videoEditorPreview.invalidate()
                }
            }
        }
    }

    /**
     * The source audio path comes from the activity intent, with the default tool export file as
     * the fallback. Images are taken from the intent only while the shared list is empty, so a
     * recreated fragment keeps slides that were added, removed or reordered before.
     */
    private fun readArguments() {
        val model = exportVideoViewModel
        var path = requireActivity().intent?.getStringExtra("extra.output.file.path")
        if (path == null) {
            path = FileContentHelper.getToolExportResultAudioFile(requireActivity())!!.path
        }
        model.setExportedSourceFile(File(path))
        if (exportVideoViewModel.slideImagePaths!!.isEmpty()) {
            exportVideoViewModel.slideImagePaths!!.addAll(requireActivity().intent.getParcelableArrayListExtra("extra.selected.images") ?: ArrayList())
        }
    }

    /**
     * Builds a fresh player for exportedSourceFile each time playback starts. The player is given
     * the stream's file descriptor, and use closes the stream as soon as setDataSource returns.
     */
    private fun initAudioMediaPlayer(myMediaControllerView: ExportedVideoControllerView) {
        try {
            // Each play builds a new player, and any previous one is released first.
            if (exportVideoViewModel.audioPreviewMediaPlayer != null) exportVideoViewModel.audioPreviewMediaPlayer?.release()
            exportVideoViewModel.audioPreviewMediaPlayer = MediaPlayer()
            FileInputStream(exportVideoViewModel.exportedSourceFile).use { exportVideoViewModel.audioPreviewMediaPlayer?.setDataSource(it.fd) }
            exportVideoViewModel.audioPreviewMediaPlayer?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                // When playback ends, the button and controller go back to the stopped state and
                // the flag is cleared, so the next click builds a new player.
                override fun onCompletion(player: MediaPlayer) {
                    binding!!.audioPreview.playStopBtn.isActivated = false
                    myMediaControllerView.stopProgress()
                    exportVideoViewModel.isAudioPreviewPlaying = false
                    myMediaControllerView.setProgress(0)
                }
            })
            exportVideoViewModel.audioPreviewMediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            // prepare() is synchronous, so start() can follow directly. On an IOException the
            // player is released and cleared.
            exportVideoViewModel.audioPreviewMediaPlayer!!.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
            exportVideoViewModel.audioPreviewMediaPlayer?.release()
            exportVideoViewModel.audioPreviewMediaPlayer = null
        }
    }

    /**
     * Shows a loading overlay, reads the duration on the IO dispatcher and hands it to
     * updateAudioPreviewDuration on the main dispatcher. The launch uses the activity's
     * lifecycleScope, so it is tied to the activity and not to this view.
     */
    private fun initAudioPreview() {
        if (progressHelper != null) progressHelper!!.show(getString(R.string.loading_preview), false, null)
        requireActivity().lifecycleScope.launch(Dispatchers.IO) {
            val duration = AudioUtils.getAudioDurationFromFile(requireActivity(), this@ExportVideoFragment.exportVideoViewModel.exportedSourceFile)
            launch(Dispatchers.Main) {
                updateAudioPreviewDuration(duration)
            }
        }
        val binding = binding!!
        binding.audioPreview.playStopBtn.isActivated = exportVideoViewModel.isAudioPreviewPlaying
        myMediaControllerView.setProgress(0)
        myMediaControllerView.showProgressAndCurrentTime()
        // Play builds and starts a new player and stop only stops it; the old player is released
        // on the next play. Because the player is rebuilt on each play, a replaced source file is
        // heard from the next play on. The flag flips after every click.
        binding.audioPreview.playStopBtn.setOnClickListener { v: View? ->
            if (!exportVideoViewModel.isAudioPreviewPlaying) {
                binding.audioPreview.playStopBtn.isActivated = true
                initAudioMediaPlayer(myMediaControllerView)
                myMediaControllerView.setMediaPlayer(exportVideoViewModel.audioPreviewMediaPlayer)
                if (exportVideoViewModel.audioPreviewMediaPlayer != null) exportVideoViewModel.audioPreviewMediaPlayer!!.start()
                myMediaControllerView.startProgress()
            } else {
                binding.audioPreview.playStopBtn.isActivated = false
                myMediaControllerView.stopProgress()
                myMediaControllerView.setProgress(0)
                if (exportVideoViewModel.audioPreviewMediaPlayer != null) exportVideoViewModel.audioPreviewMediaPlayer!!.stop()
            }
            exportVideoViewModel.isAudioPreviewPlaying = !exportVideoViewModel.isAudioPreviewPlaying
        }
    }

    /**
     * Connects the horizontal slide strip to the adapter and the drag helper. Every edit goes to
     * the view model's slide list first, and the adapter is then refreshed from that list.
     */
    private fun initSlidePreviewsPanel() {
        if (binding != null) {
            binding!!.slideImagesRecyclerView.layoutManager = WrapContentLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            binding!!.slideImagesRecyclerView.adapter = slidePreviewsAdapter
            // Opens the image chooser in return-value mode, and its result is handled under 2002
            // in onActivityResult.
            slidePreviewsAdapter.addSlideBtnClick = {
                val intent = Intent(Intent(requireActivity(), ImageChooserActivity::class.java))
                intent.putExtra("extra.next.action", ImageChooserNextAction.RETURN_VALUE)
                startActivityForResult(intent, 2002)
                null
            }
            // The clicked position is used as an index into slideImagePaths, and that slide's
            // computed background is drawn in the preview.
            slidePreviewsAdapter.onSlidePreviewClick = { pos ->
                exportVideoViewModel.showSlideImage(exportVideoViewModel.slideImagePaths!![pos]) {
                    binding?.videoEditorPreview?.showSlideImage(
                            exportVideoViewModel.resultBackgroundImage!!,
                            exportVideoViewModel.backgroundBlurImage,
                            exportVideoViewModel.videoSize)
                    binding?.videoEditorPreview?.invalidate()
                    null
                }
                null
            }
            // If the removed slide is both selected and last, selection first moves back one so it
            // stays in range. Example: with 4 slides, removing selected position 3 selects 2.
            // Removing slide 0 runs changeSlideFirstImage, because the first image sets the video
            // size. Any other removal shows the slide before it.
            slidePreviewsAdapter.removeSlide = { pos ->
                if (slidePreviewsAdapter.selectedPos == pos && pos == exportVideoViewModel.slideImagePaths!!.size - 1) {
                    slidePreviewsAdapter.setSelectedPos(pos - 1, true)
                }
                exportVideoViewModel.removeSlide(pos)
                if (pos == 0) {
                    exportVideoViewModel.changeSlideFirstImage(exportVideoViewModel.slideImagePaths!![0]) {
                        updatePreviewSize()
                        null
                    }
                } else {
                    exportVideoViewModel.showSlideImage(exportVideoViewModel.slideImagePaths!![pos - 1]) {
                        binding!!.videoEditorPreview?.showSlideImage(
                                exportVideoViewModel.resultBackgroundImage!!,
                                exportVideoViewModel.backgroundBlurImage,
                                exportVideoViewModel.videoSize)
                        binding!!.videoEditorPreview?.invalidate()
                        null
                    }
                }
                slidePreviewsAdapter.setItems(exportVideoViewModel.slideImagePaths)
                null
            }
            slidePreviewsAdapter.setItems(exportVideoViewModel.slideImagePaths)
            slidePreviewsAdapter.setSelectedPos(0, true)
            val callback = SimpleItemTouchHelperCallback()
            ItemTouchHelper(callback).attachToRecyclerView(binding!!.slideImagesRecyclerView)
            // Drag positions are one higher than slide indexes, so 1 is subtracted and a move onto
            // position 0 is ignored. Example: moving from 3 to 1 swaps slides 2 and 0, and since
            // position 1 was involved the video size is recomputed from the new first image.
            callback.setActionListener(object : SimpleItemTouchHelperCallback.ActionListener {
                override fun onItemMove(from: Int, to: Int) {
                    if (to != 0) {
                        exportVideoViewModel.swapSlideItems(from - 1, to - 1)
                        slidePreviewsAdapter.swapSlideItems(from - 1, to - 1)
                        if (to == 1 || from == 1) {
                            exportVideoViewModel.changeSlideFirstImage(exportVideoViewModel.slideImagePaths!![0]) {
                                updatePreviewSize()
                                null
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Fits the preview to the video's aspect ratio. Its height is set to the maximum dimension and
     * its width to ratio times that height; if that is wider than the screen, the width is capped
     * at the screen width and the height becomes width times y over x. Example: a maximum height
     * of 800, a 1920x1080 video and a 1080 px screen give 1422 px, which is capped to 1080 x 607.
     */
    fun updatePreviewSize() {
        val previewContainerLayoutParams = binding!!.videoPreviewContainer.layoutParams
        val videoPreviewLayoutParams = binding!!.videoEditorPreview.layoutParams
        val maxVideoEditorPreviewHeight = resources.getDimensionPixelSize(R.dimen.video_from_image_preview_max_height)
        val maxWidth = resources.displayMetrics.widthPixels
        val ratio = exportVideoViewModel.videoSize.x / exportVideoViewModel.videoSize.y
        videoPreviewLayoutParams.height = maxVideoEditorPreviewHeight
        videoPreviewLayoutParams.width = (ratio * maxVideoEditorPreviewHeight).toInt()

        if (videoPreviewLayoutParams.width > maxWidth) {
            videoPreviewLayoutParams.width = maxWidth
            val rRatio = exportVideoViewModel.videoSize.y / exportVideoViewModel.videoSize.x
            videoPreviewLayoutParams.height = (rRatio * maxWidth).toInt()
        }

        // The container's params are assigned back unchanged so the container asks for a new
        // layout.
        if (binding != null && binding!!.videoPreviewContainer != null) binding!!.videoPreviewContainer.layoutParams = previewContainerLayoutParams
        if (binding != null && binding!!.videoEditorPreview != null) binding!!.videoEditorPreview.layoutParams = videoPreviewLayoutParams
        // The placeholder in the add-text overlay gets the same size as the preview, so the
        // overlay lines up with the video area.
        val placeholderLayoutParams = if (binding != null && binding!!.addTextLayout != null) binding!!.addTextLayout.videoPreviewPlaceholder.layoutParams else null
        if (placeholderLayoutParams != null) placeholderLayoutParams.width = videoPreviewLayoutParams.width
        if (placeholderLayoutParams != null) placeholderLayoutParams.height = videoPreviewLayoutParams.height
        if (binding != null && binding!!.addTextLayout != null && binding!!.addTextLayout.videoPreviewPlaceholder != null)
            binding!!.addTextLayout.videoPreviewPlaceholder.layoutParams = placeholderLayoutParams
        binding?.videoEditorPreview?.updatePreview(
                exportVideoViewModel.resultBackgroundImage,
                exportVideoViewModel.backgroundBlurImage,
                exportVideoViewModel.videoScaleType,
                exportVideoViewModel.videoRatio,
                exportVideoViewModel.videoOrientation,
                exportVideoViewModel.videoSize)
        // The title shows the output size as whole pixels in the form "W x H", and the chooser
        // labels are then refreshed.
        binding?.title?.text = getString(R.string.export_video_size, exportVideoViewModel.videoSize.x.toInt().toString() + " x " + exportVideoViewModel.videoSize.y.toInt().toString())
        initSpinners()
    }

    /**
     * Branches that only open a dialog or screen return right away. The done branch checks
     * connectivity, sets the output file and starts generation, and its progress then comes back
     * through the observers.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.back_btn) {
            if (activity != null) activity!!.onBackPressed()
            return
        } else if (id == R.id.done_add_text) {
            // The field's text is saved to the view model before the overlay closes, because
            // hideAddText saves nothing.
            exportVideoViewModel.setAddedText(binding!!.addTextLayout.textPreview.text.toString())
            binding?.videoEditorPreview?.text = exportVideoViewModel.getAddedText()
            hideAddText()
        } else if (id == R.id.align_left) {
            setAlignment(Layout.Alignment.ALIGN_NORMAL)
        } else if (id == R.id.align_center) {
            setAlignment(Layout.Alignment.ALIGN_CENTER)
        } else if (id == R.id.align_right) {
            setAlignment(Layout.Alignment.ALIGN_OPPOSITE)
        } else if (id == R.id.font_btn) {
            // The dialog is given the stored selection before each show so that it marks the
            // current font.
            fontsDialogFragment.selectedFontPosition = exportVideoViewModel.selectedFontPosition
            fontsDialogFragment.show(childFragmentManager, "FontsDialog")
            return
        } else if (id == R.id.done_btn) {
            // Users who are not premium cannot export while offline; premium users skip this
            // check.
            if (!CommonUtils.checkInternetConnection(requireActivity()) && !SubscriptionConstants.isPremiumUser) {
                Toast.makeText(activity, "Please, connect internet and watch rewarded video for export", Toast.LENGTH_LONG).show()
                return
            }
            // The name ends in the current time in milliseconds, so each export is given a
            // different name.
            val videoFileName = "Example_video_" + System.currentTimeMillis()
            if (TextUtils.isEmpty(videoFileName)) {
                Toast.makeText(activity, "Please, set name", Toast.LENGTH_SHORT).show()
                return
            }
            // The output file is the same fixed path in the app directory for every export.
            exportVideoViewModel.setVideoOutputFile(File(FileContentHelper.getAppDirectory(requireActivity()), "savedVideo.mp4"))

            // The overlay is shown with its cancel action before generation starts. editorParams
            // is read at this point, so it captures the preview as it is now.
            if (progressHelper != null) progressHelper!!.show(getString(R.string.creating_audio_channel), true, cancelGenerationClick)
            exportVideoViewModel.startGeneration(editorParams, videoFileName)
            return
        } else if (id == R.id.settings_btn) {
            showToolsMask()
            return
        } else if (id == R.id.background_color_btn) {
            showBgColorPicker()
            return
        } else if (id == R.id.text_color_btn) {
            showTextColorPicker()
            return
        } else if (id == R.id.choose_frame_rate_btn) {
            // The chosen position indexes VideoFrameRate.FRAME_RATES, the same list the adapter
            // shows, and the label is set from the stored rate.
            openBottomSheetChooser(VideoFrameRatesAdapter(requireActivity(), VideoFrameRate.FRAME_RATES, exportVideoViewModel.videoFrameRate)) { position ->
                exportVideoViewModel.videoFrameRate = (VideoFrameRate.FRAME_RATES[position])
                binding?.chooseFrameRateSpinner?.text = exportVideoViewModel.videoFrameRate.title
                AnalyticsHelper.getInstance(activity).sendEvent("event_slide_show_choose_frame_rate")
                null
            }
            return
        } else if (id == R.id.choose_scale_type_btn) {
            // The scale type is applied through a callback, and the label, the colour button and
            // the preview size change only once the view model calls back. The background colour
            // button is visible only for COLOR_FIT.
            openBottomSheetChooser(VideoScaleTypesAdapter(requireActivity(), VideoScaleType.SCALE_TYPES, exportVideoViewModel.videoScaleType)) { position ->
                exportVideoViewModel.setVideoScaleType(VideoScaleType.SCALE_TYPES[position]) {
                    binding?.chooseScaleTypeSpinner?.text = exportVideoViewModel.videoScaleType.title
                    binding?.backgroundColorBtn?.visibility = if (VideoScaleType.SCALE_TYPES[position] == VideoScaleType.COLOR_FIT) View.VISIBLE else View.GONE
                    updatePreviewSize()
                    AnalyticsHelper.getInstance(activity).sendEvent("event_slide_show_choose_scale")
                    null
                }
                null
            }
        } else if (id == R.id.remove_watermark_btn) {
            AnalyticsHelper.getInstance(activity).sendEvent("event_slide_show_remove_watermark")
            // The same runnable is passed twice to showRewarded: once directly and once wrapped in
            // the third callback. Either path hides the button and turns off the watermark in the
            // preview.
            val removeWatermark = Runnable {
                if (binding != null) binding!!.removeWatermarkBtn.visibility = View.GONE
                if (binding != null) binding!!.videoEditorPreview.setRemoveWatermark(true)
                if (binding != null) binding!!.videoEditorPreview.invalidate()
            }
            exportVideoViewModel.showRewarded(removeWatermark, "RemoveVideoMark", { removeWatermark.run() })
        } else if (id == R.id.open_subscription_button) {
            activity?.openSubscriptionActivity(8001, "buy_sub_from_slide_show")
        }
    }

    /**
     * The chooser is launched from the host activity and not from this fragment, so its result
     * goes first to the activity's onActivityResult under REQUEST_CODE_CHOOSE_AUDIO.
     */
    internal fun openDeviceAudioChooser() {
        val chooserActivityIntent = Intent(activity, AudioChooserActivityNew::class.java)
        chooserActivityIntent.putExtra("extra_show_beats", false)
        chooserActivityIntent.putExtra("extra_show_record", false)
        chooserActivityIntent.putExtra("extra_show_landscape", false)
        chooserActivityIntent.putExtra("extra_open_for", AudioChooserActivity.AudioChooserOpenFor.CHANGE_SLIDE_MUSIC)
        requireActivity().startActivityForResult(chooserActivityIntent, REQUEST_CODE_CHOOSE_AUDIO)
    }

    /**
     * The observers are bound to viewLifecycleOwner and stop with the view. All of them except the
     * two hide observers act only when isNotHandled() returns true.
     */
    private fun setupObservers() {
        exportVideoViewModel.openSubscriptionLiveData.observe(viewLifecycleOwner, Observer<BaseEvent<Boolean>> { event: BaseEvent<Boolean>? ->
            if (event!!.isNotHandled()) {
                val activity = activity
                if (activity != null) {
                    activity.openSubscriptionActivity(8001, "buy_sub_from_slide_show")
                }
            }
        })
        exportVideoViewModel.showProgressLiveData.observe(viewLifecycleOwner, Observer<TwoParamEvent<String?, Boolean?>> { event: TwoParamEvent<String?, Boolean?>? ->
            if (event != null && event.isNotHandled()) {
                // The second parameter is turned into a Boolean through its text: "true" gives
                // true, and any other value gives false.
                progressHelper!!.show(event.primaryParam!!.toString(), event.secondaryParam!!.toString().toBoolean(), null)
            }
        })
        exportVideoViewModel.showGenerationProgressLiveData.observe(viewLifecycleOwner, Observer<TwoParamEvent<String, Boolean>> { event: TwoParamEvent<String, Boolean>? ->
            if (event != null && event.isNotHandled()) {
                progressHelper!!.show(event.primaryParam!!.toString(), event.secondaryParam!!.toString().toBoolean(), cancelGenerationClick)
            }
        })
        // These hide the overlay on every emission and do not check whether the event was handled.
        exportVideoViewModel.hideProgressLiveData.observe(viewLifecycleOwner, Observer<BaseEvent<String?>> { progressHelper!!.hideProgress() })
        exportVideoViewModel.forceHideProgressLiveData.observe(viewLifecycleOwner, Observer<BaseEvent<String?>> { progressHelper!!.forceHideProgress() })
        exportVideoViewModel.onProgressLiveData.observe(viewLifecycleOwner, Observer<BaseEvent<Long?>> { event: BaseEvent<Long?>? ->
            if (event != null && event.isNotHandled()) {
                // A value of -1 means "advance one step", and any other value is an absolute
                // position. Example: 45 sets the progress to 45, while -1 calls increaseByOne.
                if (event.param!!.toLong() == -1L) {
                    progressHelper!!.increaseByOne()
                } else {
                    progressHelper!!.setProgress(event.param!!.toString().toLong())
                }
            }
        })
        // A blank or empty path skips opening the preview.
        exportVideoViewModel.successVideoCreateLiveData.observe(viewLifecycleOwner, Observer<BaseEvent<String>> { event: BaseEvent<String>? ->
            if (event != null && event.isNotHandled()) {
                if (!event.param.isNullOrEmpty()) {
                    openVideoPreview(event.param!!)
                }
            }
        })
        // The start event sets the overlay's maximum before progress values arrive.
        exportVideoViewModel.onProgressStartLiveData.observe(viewLifecycleOwner, Observer<BaseEvent<Long?>> { event: BaseEvent<Long?>? ->
            if (event != null && event.isNotHandled()) {
                progressHelper!!.setMax(event.param!!.toString().toLong())
            }
        })
    }

    /**
     * The mask offers cut, volume and tempo, plus a second bottom action labelled "change audio"
     * that opens the device audio chooser. After a handled button the mask is dismissed.
     */
    private fun initContextualMenuFragment() {
        toolsMaskFragment = ToolButtonsMaskFragment()
        toolsMaskFragment!!.toolButtonArray = (
                arrayOf(
                        ToolButtonsMaskFragment.ToolButton.CUT,
                        ToolButtonsMaskFragment.ToolButton.VOLUME,
                        ToolButtonsMaskFragment.ToolButton.TEMPO))
        toolsMaskFragment!!.onButtonClickListener = (object : ToolButtonsMaskFragment.OnButtonClickListener {
            override fun onButtonClick(toolButton: ToolButtonsMaskFragment.ToolButton) {
                when (toolButton) {
                    ToolButtonsMaskFragment.ToolButton.CUT -> {
                        // Each tool works on the current source file and returns its result under
                        // its own request code, which onActivityResult maps back to the matching
                        // analytics event.
                        openCutter(exportVideoViewModel.exportedSourceFile!!.path, REQUEST_CODE_CUT_SOURCE, "event_slide_show_music_source_cut")
                    }
                    ToolButtonsMaskFragment.ToolButton.VOLUME -> {
                        openVolume(exportVideoViewModel.exportedSourceFile!!.path, REQUEST_CODE_CHANGE_SOURCE_VOLUME, "event_slide_show_music_source_volume")
                    }
                    ToolButtonsMaskFragment.ToolButton.TEMPO -> {
                        openSpeed(exportVideoViewModel.exportedSourceFile!!.path, REQUEST_CODE_CHANGE_SOURCE_TEMPO, "event_slide_show_music_source_tempo")
                    }
                    ToolButtonsMaskFragment.ToolButton.COMMON_ACTION_2 -> openDeviceAudioChooser()
                    ToolButtonsMaskFragment.ToolButton.MERGE,
                    ToolButtonsMaskFragment.ToolButton.LOOP_TRACK,
                    ToolButtonsMaskFragment.ToolButton.MOVE_TRACK,
                    ToolButtonsMaskFragment.ToolButton.DUPLICATE,
                    ToolButtonsMaskFragment.ToolButton.MOVE_TRACK_UP,
                    ToolButtonsMaskFragment.ToolButton.MOVE_TRACK_DOWN,
                    ToolButtonsMaskFragment.ToolButton.MIXER,
                    ToolButtonsMaskFragment.ToolButton.COMMON_ACTION_1 -> {
                        TODO()
                    }
                }
                hideToolsMask()
            }
        })
        toolsMaskFragment!!.bottomActionButton2TextResId = R.string.change_audio
    }

    /**
     * Passes the output URI, the result path and the video size rounded to whole pixels. The
     * preview activity is started from the host activity, so its result reaches the activity.
     */
    private fun openVideoPreview(resultPath: String) {
        val intent = Intent(activity, ExportedVideoPreviewActivity::class.java)
        intent.putExtra("videoUri", exportVideoViewModel.videoOutputUri!!)
        intent.putExtra("videoPath", resultPath)
        intent.putExtra("videoWidth", exportVideoViewModel.videoSize.x.toInt())
        intent.putExtra("videoHeight", exportVideoViewModel.videoSize.y.toInt())
        // request code of the exported video preview screen
        requireActivity().startActivityForResult(intent, 202)
    }

    private fun hideToolsMask() {
        toolsMaskFragment!!.dismiss()
    }

    private fun showToolsMask() {
        // Shows the mask through the activity's support fragment manager, which requires the
        // context to be an AppCompatActivity.
        toolsMaskFragment!!.show((context as AppCompatActivity?)!!.supportFragmentManager, "ToolButtonsMaskFragment")
    }

    private fun initSpinners() {
        if (binding != null) binding!!.chooseScaleTypeSpinner?.text = exportVideoViewModel.videoScaleType.title
        if (binding != null) binding!!.chooseFrameRateSpinner?.text = exportVideoViewModel.videoFrameRate.title
    }

    /**
     * Orientation comes from the first image's original size: landscape only when the width is
     * greater than the height. Example: 4000x3000 gives landscape, and 1000x1000 gives portrait.
     * updateVideoSettings then runs before the callback, so the callback sees settings for that
     * orientation.
     */
    private fun initVideoSettings(callback: () -> Unit) {
        if (binding != null) binding!!.backgroundColorBtn?.visibility = if (exportVideoViewModel.videoScaleType == VideoScaleType.COLOR_FIT) View.VISIBLE else View.GONE
        initSpinners()
        initSizesRecyclerView()
        exportVideoViewModel.changeSlideFirstImage(exportVideoViewModel.slideImagePaths!![0]) {
            exportVideoViewModel.showingImagePath = exportVideoViewModel.slideImagePaths!![0]
            val firstImageOriginalSize = exportVideoViewModel.firstImageOrigSize
            val ratioWBiggerThanH = firstImageOriginalSize.x > firstImageOriginalSize.y
            exportVideoViewModel.videoOrientation = if (ratioWBiggerThanH) VideoOrientation.LANDSCAPE else VideoOrientation.PORTRAIT
            exportVideoViewModel.updateVideoSettings()
            callback.invoke()
            null
        }
    }

    /**
     * Choosing a ratio sets both the ratio and its orientation and resizes the preview after each
     * one, so one choice sends two analytics events.
     */
    private fun initSizesRecyclerView() {
        val adapter: VideoRatiosAdapter = VideoRatiosAdapter()
        adapter.onItemSelected = { item ->
            exportVideoViewModel.videoRatio = (item)
            updatePreviewSize()
            AnalyticsHelper.getInstance(activity).sendEvent("event_slide_show_choose_size")
            exportVideoViewModel.videoOrientation = item.orientation
            updatePreviewSize()
            AnalyticsHelper.getInstance(activity).sendEvent("event_slide_show_choose_orientation")
            null
        }
        if (binding != null) binding!!.sizesRecyclerView?.layoutManager = WrapContentLinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        if (binding != null) binding!!.sizesRecyclerView?.adapter = adapter
    }

    /**
     * Premium users get a hidden ad container and no request. Otherwise the container is shown
     * when an ad loads and hidden when loading fails, and the ad size is worked out from the
     * screen width before the request is sent.
     */
    private fun loadAd() {
        if (SubscriptionConstants.isPremiumUser) {
            if (binding != null) {
                binding!!.adViewContainer.visibility = View.GONE
            }
            return
        }
        val adView = adView
        if (adView != null) {
            adView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    if (binding != null) binding!!.adViewContainer.visibility = View.VISIBLE
                }

                override fun onAdFailedToLoad(i: LoadAdError) {
                    super.onAdFailedToLoad(i)
                    if (binding != null) binding!!.adViewContainer.visibility = View.GONE
                }
            }
        }
        if (adView != null) adView.setAdSize(AdMobManager.getAdSizeWidth(requireActivity().windowManager, requireActivity(), resources.displayMetrics.widthPixels))
        if (adView != null) {
            adView.loadAd(AdMobManager.getAdRequest())
        }
    }

    /**
     * Keeps three places in step: the preview drawing, the binding variable used by the alignment
     * buttons, and the field's gravity. ALIGN_OPPOSITE and any other value map to END.
     */
    private fun setAlignment(alignment: Layout.Alignment) {
        binding!!.videoEditorPreview.alignment = alignment
        binding!!.alignment = alignment
        binding!!.addTextLayout.textPreview.gravity = when (alignment) {
            Layout.Alignment.ALIGN_NORMAL -> Gravity.START
            Layout.Alignment.ALIGN_CENTER -> Gravity.CENTER
            else -> Gravity.END
        }
    }

    /**
     * Builds a temporary mixer project from the audio, showing "converting to wav" and then
     * "adding track" as the callback moves forward. A null project shows an error toast; otherwise
     * the cutter opens in return-value mode. The overlay is hidden either way.
     */
    private fun openCutter(path: String, requestCode: Int, analyticEventId: String) {
        progressHelper?.showProgress(getString(R.string.converting_to_wav))
        ProjectCreator.createTempMixerProjectFromAudio(
                requireActivity(),
                File(path),
                ExportVideoFragmentCutterProgressCallback(),
                {
                    progressHelper?.showProgress(getString(R.string.adding_track), true)
                },
                { mixerProject ->
                    if (mixerProject == null) {
                        Toast.makeText(requireActivity(), R.string.fail_to_open, Toast.LENGTH_LONG).show()
                    } else {
                        AnalyticsHelper.getInstance(requireActivity()).sendOpenToolEvent(analyticEventId)
                        val intent = Intent(requireActivity(), AudioCutterActivity::class.java)
                        intent.putExtra("project", mixerProject)
                        intent.putExtra("extra.next.action", ToolNextAction.NEXT_ACTION_RETURN_VALUE)
                        startActivityForResult(intent, requestCode)
                    }
                    progressHelper?.hideProgress()
                })
    }

    /**
     * Same sequence as openCutter, with its own progress callback, opening the volume tool.
     */
    private fun openVolume(path: String, requestCode: Int, analyticEventId: String) {
        progressHelper?.showProgress(getString(R.string.converting_to_wav))
        ProjectCreator.createTempMixerProjectFromAudio(
                requireActivity(),
                File(path),
                ExportVideoFragmentVolumeProgressCallback(),
                {
                    progressHelper?.showProgress(getString(R.string.adding_track), true)
                },
                { mixerProject ->
                    if (mixerProject == null) {
                        Toast.makeText(requireActivity(), R.string.fail_to_open, Toast.LENGTH_LONG).show()
                    } else {
                        AnalyticsHelper.getInstance(requireActivity()).sendOpenToolEvent(analyticEventId)
                        val intent = Intent(requireActivity(), AudioVolumeActivity::class.java)
                        intent.putExtra("project", mixerProject)
                        intent.putExtra("extra.next.action", ToolNextAction.NEXT_ACTION_RETURN_VALUE)
                        startActivityForResult(intent, requestCode)
                    }
                    progressHelper?.hideProgress()
                })
    }

    /**
     * Same sequence as openCutter, with its own progress callback, opening the speed tool.
     */
    private fun openSpeed(path: String, requestCode: Int, analyticEventId: String) {
        progressHelper?.showProgress(getString(R.string.converting_to_wav))

        ProjectCreator.createTempMixerProjectFromAudio(
                requireActivity(),
                File(path),
                ExportVideoFragmentSpeedProgressCallback(),
                {
                    progressHelper?.showProgress(getString(R.string.adding_track), true)
                },
                { mixerProject ->
                    if (mixerProject == null) {
                        Toast.makeText(requireActivity(), R.string.fail_to_open, Toast.LENGTH_LONG).show()
                    } else {
                        AnalyticsHelper.getInstance(requireActivity()).sendOpenToolEvent(analyticEventId)
                        val intent = Intent(requireActivity(), AudioSpeedActivity::class.java)
                        intent.putExtra("project", mixerProject)
                        intent.putExtra("extra.next.action", ToolNextAction.NEXT_ACTION_RETURN_VALUE)
                        startActivityForResult(intent, requestCode)
                    }
                    progressHelper?.hideProgress()
                })
    }

    /**
     * The selection listener is set on the adapter before the adapter is handed to the sheet, so
     * the first tap is already delivered.
     */
    private fun <T> openBottomSheetChooser(adapter: BaseBottomSheetAdapter<T>, itemSelected: (position: Int) -> Unit) {

        val fragment = BottomSheetListChooserFragment<T>()
        adapter.itemSelectedListener = itemSelected
        fragment.adapter = adapter
        fragment.show(childFragmentManager, "BottomSheetListChooserFragment")
    }

    /**
     * The first call builds and shows the dialog; later calls move the picker to the stored colour
     * and show the same dialog again. A null envelope stores 0. The background picker has alpha
     * and brightness bars, and the text picker has neither.
     */
    private fun showBgColorPicker() {
        if (bgColorPickerBuilder == null) {
            bgColorPickerBuilder = ColorPickerDialog.Builder(activity)
                    .setTitle(R.string.select_color)
                    .setPositiveButton(R.string.ok, object : ColorEnvelopeListener {
                        override fun onColorSelected(envelope: ColorEnvelope?, fromUser: Boolean) {
                            exportVideoViewModel.fitBackgroundColor = (envelope?.color ?: 0)
                            binding?.backgroundColorBtn?.setColorFilter(exportVideoViewModel.fitBackgroundColor)
                            binding?.videoEditorPreview?.setFitBackgroundColor(exportVideoViewModel.fitBackgroundColor)
                        }
                    })
                    .setNegativeButton(R.string.cancel, object : DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogInterface?, i: Int) {
                            dialogInterface?.dismiss()
                        }
                    })
                    .attachAlphaSlideBar(true)
                    .attachBrightnessSlideBar(true)
            bgColorPickerDialog = bgColorPickerBuilder!!.show()
        } else {
            bgColorPickerBuilder!!.getColorPickerView().selectByHsv(exportVideoViewModel.fitBackgroundColor)
            bgColorPickerDialog!!.show()
        }
    }

    /**
     * Stores the chosen colour and applies it to the colour button, the preview text and the text
     * field.
     */
    private fun showTextColorPicker() {
        if (textColorPickerBuilder == null) {
            textColorPickerBuilder = ColorPickerDialog.Builder(activity)
                    .setTitle(R.string.select_color)
                    .setPositiveButton(R.string.ok, object : ColorEnvelopeListener {
                        override fun onColorSelected(envelope: ColorEnvelope?, fromUser: Boolean) {
                            exportVideoViewModel.textColor = (envelope?.color ?: 0)
                            binding?.addTextLayout?.textColorBtn?.setColorFilter(exportVideoViewModel.textColor)
                            binding?.videoEditorPreview?.setTextColor(exportVideoViewModel.textColor)
                            binding?.addTextLayout?.textPreview?.setTextColor(exportVideoViewModel.textColor)
                        }
                    })
                    .setNegativeButton(R.string.cancel, object : DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogInterface?, i: Int) {
                            dialogInterface?.dismiss()
                        }
                    })
                    .attachAlphaSlideBar(false)
                    .attachBrightnessSlideBar(false)
            textColorPickerDialog = textColorPickerBuilder!!.show()
        } else {
            textColorPickerBuilder!!.getColorPickerView().selectByHsv(exportVideoViewModel.textColor)
            textColorPickerDialog!!.show()
        }
    }

    /**
     * While the overlay is open, the drawn text is hidden and the field takes the preview's
     * typeface, colour, alignment and size, with pixels turned into sp through scaledDensity. The
     * field then gets focus and the keyboard.
     */
    private fun showAddText() {
        if (binding == null) return
        binding!!.videoEditorPreview.setShowText(false)
        binding!!.addTextLayout.getRoot().setVisibility(View.VISIBLE)
        binding!!.addTextLayout.textPreview.typeface = binding!!.videoEditorPreview.typeface
        binding!!.addTextLayout.textPreview.setTextColor(binding!!.videoEditorPreview.getTextColor())
        binding!!.addTextLayout.textPreview.setTextSize(binding!!.videoEditorPreview.getTextSize() / resources.displayMetrics.scaledDensity)
        binding!!.addTextLayout.textPreview.setTextSize(binding!!.videoEditorPreview.getTextSize() / resources.displayMetrics.scaledDensity)
        setAlignment(binding!!.videoEditorPreview.alignment)
        binding!!.addTextLayout.textPreview.requestFocus()
        CommonUtils.showSoftKeyboard(binding!!.addTextLayout.textPreview)
    }

    /**
     * Nothing in the field is saved here. Only done_add_text stores the text, so leaving through
     * back drops the edits.
     */
    private fun hideAddText() {
        if (binding == null) return
        binding!!.addTextLayout.getRoot().setVisibility(View.GONE)
        CommonUtils.hideSoftKeyboard(binding!!.addTextLayout.textPreview)
        binding!!.videoEditorPreview.setShowText(true)
    }

    /**
     * Request codes 1 to 4 tell the tool and chooser results apart in onActivityResult.
     * HINT_FIRST_OPEN is the preference key cleared in onActivityCreated.
     */
    companion object {
        private const val REQUEST_CODE_CUT_SOURCE = 1
        private const val REQUEST_CODE_CHANGE_SOURCE_TEMPO = 2
        private const val REQUEST_CODE_CHANGE_SOURCE_VOLUME = 3
        private const val REQUEST_CODE_CHOOSE_AUDIO = 4
        private const val REQUEST_CODE_ADD_SLIDE_IMAGE = 5
        private const val HINT_FIRST_OPEN = "firstOpen"
        private const val HINT_SECOND_IMAGE_FIRST_CHOOSE = "secondImageFirstChoose"
        const val TAG = "ExportVideoFragment"
    }
}

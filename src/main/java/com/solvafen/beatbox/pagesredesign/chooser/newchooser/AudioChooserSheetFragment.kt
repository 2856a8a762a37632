/*
 * Presents a sliding chooser sheet whose tabs let the user pick a device audio file, in-app media
 * or, optionally, a device video, then routes the picked file by the `openFor` mode.
 * `onCreateView` inflates the layout and gets the view model. `onViewCreated` wires progress
 * observers, gives each child fragment its chosen-item callback, builds the pager and parks the
 * root off screen. `open` then slides it in. Child callbacks end in `handleAudioChosen` (or, for
 * videos, `videoChosenCallback`), which logs analytics and hands the path to the host callback,
 * the video exporter or the converter. Progress is driven through the view model's LiveData into a
 * `ProgressHelper`.
 */
package com.solvafen.beatbox.pagesredesign.chooser.newchooser

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.AudioChooserSheetBinding
import com.solvafen.beatbox.extentions.openConverter
import com.solvafen.beatbox.extentions.openQuickVideoExporter
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerToolSheetFragment
import com.solvafen.beatbox.pagesredesign.audiomixer.OpeningSheetFragment
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserActivity
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserViewModel
import com.solvafen.beatbox.pagesredesign.chooser.device.DeviceAudioListFragment
import com.solvafen.beatbox.pagesredesign.chooser.inappmedia.InAppMediaFragment
import com.solvafen.beatbox.pagesredesign.main.BackPressFragment
import com.solvafen.beatbox.pagesredesign.slideshow.VideoChooserFragment
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.common.DialogUtils
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.common.sdkVersion
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import com.solvafen.beatbox.utils.media.AudioUtils
import java.io.File
import kotlin.math.abs

/**
 * Relies on state inherited from `OpeningSheetFragment` (`root`, `screenWidth`, `screenHeight`,
 * `openSide`, `panelHeight`, `panelWidth`) and on its `animateOpen` and `animateClose` for
 * sliding.
 */
class AudioChooserSheetFragment : OpeningSheetFragment() {

    companion object {
        const val TAG = "AudioChooserSheet"
    }

    lateinit var binding: AudioChooserSheetBinding
    var audiosViewModel: AudioChooserViewModel?=null
    var progressHelper: ProgressHelper? = null

    /**
     * Host hooks default to no-ops, so the sheet can invoke them even when the host never assigns
     * them.
     */
    var onCloseClick: () -> Unit = {}
    var audioChosenCallback: (Intent, AudioChooserActivity.AudioChooserOpenFor?) -> Unit = { _, _ -> }
    var videoChosenCallback: (Intent, AudioChooserActivity.AudioChooserOpenFor?) -> Unit = { _, _ -> }
    /**
     * Updated on every page selection; `handleAudioChosen` compares it by identity with the device
     * list to choose the analytics label.
     */
    private var currentFragment: BackPressFragment? = null
    /**
     * Selects the branch taken in `handleAudioChosen`; when it is null, only analytics are sent
     * for a chosen audio.
     */
    var openFor: AudioChooserActivity.AudioChooserOpenFor? = AudioChooserActivity.AudioChooserOpenFor.MIXER_SAMPLE_SOURCE

    /**
     * When true, `onViewCreated` moves the root off screen and sizes it from dimens, ready for
     * `open` to animate it in.
     */
    var makeSheet = true
    /**
     * Controls the page count: 3 pages with videos, otherwise 2, which leaves the video position
     * out of the pager.
     */
    var showVideos=true

    /**
     * These positions must be distinct and below the item count; `getFragment` and the tab titles
     * match on them in this order.
     */
    var deviceAudiosPosition=0
    var inAppMediaFragmentPosition=1
    var deviceVideosPosition=2
    // Fragments
    var deviceAllAudioListFragment= DeviceAudioListFragment()
    var inAppMediaFragment = InAppMediaFragment()
    var deviceVideosFragment = VideoChooserFragment()

    /**
     * Builds on `childFragmentManager` and `viewLifecycleOwner`, so it may only be constructed
     * once the view exists; reading `viewLifecycleOwner` earlier throws `IllegalStateException`.
     */
    inner class AudioListPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {

        override fun getItemCount(): Int {
            return if (showVideos) 3 else 2
        }

        override fun createFragment(position: Int): Fragment {
            return getFragment(position)
        }

        // Any position not listed falls back to the device audio list; with the defaults, position
        // 5 would yield `deviceAllAudioListFragment`.
        fun getFragment(position: Int): Fragment {
            return when (position) {
                deviceAudiosPosition -> deviceAllAudioListFragment
                inAppMediaFragmentPosition -> inAppMediaFragment
                deviceVideosPosition -> deviceVideosFragment
                else -> deviceAllAudioListFragment
            }
        }
    }

    /**
     * Inflates the tab layout without a parent and fills its icon and text; only the videos tab
     * uses it, to show the premium star.
     */
    private fun createCustomTabView(text: String, iconRes: Int): View {
        val inflater = LayoutInflater.from(requireContext())
        val customLayout = inflater.inflate(R.layout.chooser_tab_item, null)

        val tabIcon = customLayout.findViewById<ImageView>(R.id.tab_icon)
        val tabText = customLayout.findViewById<TextView>(R.id.tab_text)

        tabIcon.setImageResource(iconRes)
        tabText.text = text

        return customLayout
    }

    private fun getFragmentTag(position: Int): String {
        return "android:switcher:${binding.pager.id}:$position"
    }

    /**
     * Observers are bound to `viewLifecycleOwner`, so they stop with the view. A show event
     * without text or a flag falls back to "" and false.
     */
    private fun init() {
        binding.closeBtn.setOnClickListener {
            onCloseClick()
        }

        audiosViewModel?.showProgressLiveData?.observe(viewLifecycleOwner) {
            progressHelper?.show(it.primaryParam ?: "", it.secondaryParam ?: false, null, false)
        }
        audiosViewModel?.forceHideProgressLiveData?.observe(viewLifecycleOwner) {
            progressHelper?.forceHideProgress()
        }
        audiosViewModel?.hideProgressLiveData?.observe(viewLifecycleOwner) {
            progressHelper?.hideProgress()
        }

        // Only unhandled events are applied, so a repeated delivery does not reset the bar; a null
        // value counts as 0.
        audiosViewModel?.onProgressLiveData?.observe(viewLifecycleOwner) {
            if (it.isNotHandled()) {
                progressHelper?.setProgress(it.param ?: 0L)
            }
        }
        audiosViewModel?.onProgressStartLiveData?.observe(viewLifecycleOwner) {
            if (it.isNotHandled()) {
                progressHelper?.setMax(it.param ?: 0L)
            }
        }
    }

    /**
     * These argument keys configure the device list before it is attached. Its chosen callback
     * asserts that the item is non-null and passes on its path.
     */
    private fun initDeviceAllAudiosFragment(): DeviceAudioListFragment {
        val bundle = Bundle()
        bundle.putInt(
            "last.item.bottom.margin",
            resources.getDimensionPixelSize(R.dimen.audio_list_last_item_bottom_margin)
        )
        bundle.putBoolean("show.search.header", true)
        bundle.putBoolean("show.choose.btn", true)
        bundle.putBoolean("enable.swipe.refresh", true)
        deviceAllAudioListFragment.arguments = bundle

        deviceAllAudioListFragment.onAudioItemChosen = {
            handleAudioChosen(it!!.path, isDevice = true)
        }
        return deviceAllAudioListFragment
    }

    /**
     * Picked videos skip `handleAudioChosen`: the host gets the intent with `openFor`, and the
     * sheet then stops playback and slides closed.
     */
    private fun initDeviceVideosFragment(): VideoChooserFragment {
        deviceVideosFragment.onVideoItemChosen = {
            videoChosenCallback(it, openFor)
            close()
        }
        return deviceVideosFragment
    }

    private fun initInAppMediaFragment(): InAppMediaFragment {
        // The click shows a "fetching" progress that `handleAudioChosen` later hides with
        // `forceHideProgress`, whether the file exists or not.
        inAppMediaFragment.onAudioItemClick = {
            audiosViewModel?.showProgress(getString(R.string.fetching))
        }
        // Flags the choice as a beat. This gives the "beats" analytics label and, in the mixer
        // branch, sets both `removeSource` and `isServerBeat` to true.
        inAppMediaFragment.onAudioItemChosen = {
            handleAudioChosen(it!!, isBeat = true)
        }
        return inAppMediaFragment
    }

    /**
     * `TabLayoutMediator` titles each tab by position, and only the videos tab gets a custom view.
     * A page change hides the keyboard, records the new current fragment, stops playback in all
     * three children and refreshes the videos tab state.
     */
    private fun initPager() {
        val fragmentPagerAdapter = AudioListPagerAdapter(requireActivity())
        binding.pager.adapter = fragmentPagerAdapter

        var devicePosition = 0
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            val title = when (position) {
                deviceAudiosPosition -> {
                    getString(R.string.local_audios)
                }

                inAppMediaFragmentPosition -> getString(R.string.in_app_media)
                deviceVideosPosition -> {
                    getString(R.string.videos)
                }

                else -> getString(R.string.all)
            }

            if (position == deviceVideosPosition) {
                tab.customView = createCustomTabView(title, R.drawable.ic_star_premium)
            } else {
                tab.text = title
            }
        }.attach()

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                CommonUtils.hideSoftKeyboard(binding.root)
                // The cast requires every page fragment to be a `BackPressFragment`; any other
                // type throws `ClassCastException`.
                currentFragment = fragmentPagerAdapter.getFragment(position) as BackPressFragment

                inAppMediaFragment.stopCurrentPlaying()
                deviceAllAudioListFragment.stopPlay()
                deviceVideosFragment.stopPlay()

                updateCustomTabStates(position)
            }
        })
        // `devicePosition` stays 0, so the sheet starts on the device audio tab.
        binding.pager.setCurrentItem(devicePosition)
        // Set directly so `currentFragment` is not left null when no selection callback arrives
        // for the starting page.
        currentFragment = fragmentPagerAdapter.getFragment(0) as BackPressFragment
    }

    /**
     * Callbacks are assigned before `initPager`, so every fragment already has them when the pager
     * first creates it.
     */
    private fun tryInitFragments() {
        initInAppMediaFragment()
        initDeviceAllAudiosFragment()
        initDeviceVideosFragment()
        initPager()
    }

    /**
     * Sets both selected and activated on the videos tab's custom view from the chosen position.
     * When videos are hidden, `getTabAt` returns null and nothing changes.
     */
    private fun updateCustomTabStates(selectedPosition: Int) {
        val videosTab = binding.tabLayout.getTabAt(deviceVideosPosition)
        videosTab?.customView?.apply {
            isSelected = selectedPosition == deviceVideosPosition
            isActivated = selectedPosition == deviceVideosPosition
        }
    }

    /**
     * Returns early when `FileUtils` reports at least 1_000_000_000 available. Otherwise it logs
     * an event suffixed with `from`, such as "LowMemoryDialog_ChooserOpen", and shows a dialog
     * whose title includes the formatted size.
     */
    fun checkForLowMemory(from: String) {
        val availableMemory =
            FileUtils.getAvailableInternalMemorySize()
        if (availableMemory >= 1_000_000_000L) {
            return
        }
        AnalyticsHelper.getInstance(requireActivity()).sendEvent("LowMemoryDialog_${from}")
        val title =
            getString(R.string.low_memory, FileUtils.formatSize(availableMemory))
        DialogUtils.showPopupWithAd(
            requireActivity(), title, getString(R.string.low_memory_message), getString(R.string.ok),
            null, null, {}, null, null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.audio_chooser_sheet,
            container,
            false
        )
        root = binding.root
        // The view model comes from `DeviceAudioListFragment.obtainViewModel` with the host
        // activity, and `init` observes its progress streams.
        audiosViewModel= DeviceAudioListFragment.obtainViewModel(requireActivity())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Screen size is stored before `init` and before the off-screen placement below, which
        // reads it.
        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels
        init()

        tryInitFragments()
        // Created after `init` registers observers; they reach it through `?.`, so an event
        // arriving while it is null does nothing.
        progressHelper = ProgressHelper(binding.progressMask)

        // In landscape the root starts just past the right edge (x = screenWidth) with the sheet
        // width dimen. In portrait it starts just below the bottom (y = screenHeight) with the
        // sheet height dimen.
        if (makeSheet) {
            if (CommonUtils.isLandscape(resources)) {
                binding.root.x = screenWidth.toFloat()
                if (makeSheet){
                    binding.root.layoutParams.width =
                        resources.getDimensionPixelSize(R.dimen.mixer_audio_chooser_sheet_width)
                }else{
                    binding.root.layoutParams.width = screenWidth
                }
            } else {
                binding.root.y = screenHeight.toFloat()
                if (makeSheet){
                    binding.root.layoutParams.height =
                        resources.getDimensionPixelSize(R.dimen.mixer_audio_chooser_sheet_height)
                }else{
                    binding.root.layoutParams.height = screenHeight
                }
            }
        }
    }

    /**
     * Reads the root's measured size at call time, so it must run after layout; before that, width
     * and height are 0. The low-memory check runs after the opening animation starts.
     */
    fun open(openSide: MixerToolSheetFragment.OpenSide) {
        this.openSide = openSide
        panelHeight = binding.root.height
        panelWidth = binding.root.width
        animateOpen()
        checkForLowMemory("ChooserOpen")

    }

    /**
     * Stops playback in every child first, so nothing keeps playing while the sheet slides away.
     */
    fun close() {
        stopPlays()
        animateClose()
    }

    fun stopPlays() {
        deviceVideosFragment.stopPlay()
        deviceAllAudioListFragment.stopPlay()
        inAppMediaFragment.stopCurrentPlaying()
    }

    /**
     * A path that is null or missing on disk hides progress and shows a toast. The analytics label
     * follows a fixed priority: beat, record, device list page ("all"), else "exported". For
     * example, a beat chosen on the in-app tab logs "beats" whatever the current page is.
     */
    fun handleAudioChosen(
        path: String? = null, isDevice: Boolean = false, isBeat: Boolean = false,
        isRecord: Boolean = false
    ) {
        // A missing file stops here, after progress is hidden and before analytics are sent.
        if (path == null || !File(path).exists()) {
            audiosViewModel?.forceHideProgress()
            Toast.makeText(requireActivity(), R.string.file_not_exists, Toast.LENGTH_LONG)
                .show()
            return
        }
        audiosViewModel?.forceHideProgress()
        val clickEvent: String =
            if (isBeat) "beats" else if (isRecord) "record" else if (currentFragment === deviceAllAudioListFragment) "all" else "exported"
        val params = Bundle()
        params.putString("open_from", openFor?.analyticsName)
        params.putString("chosen_source", clickEvent)
        AnalyticsHelper.getInstance(requireActivity()).sendEvent("choose_audio_event", params)
        // Dispatches on `openFor`. Modes not listed, including null, do nothing beyond the
        // analytics event already sent.
        when (openFor) {
            // Cut, tempo and volume tools receive the path and mode as intent extras through
            // `audioChosenCallback`, then the sheet closes.
            AudioChooserActivity.AudioChooserOpenFor.CUT, AudioChooserActivity.AudioChooserOpenFor.TEMPO, AudioChooserActivity.AudioChooserOpenFor.VOLUME -> {
                val result = Intent()
                result.putExtra("extra.selected.audio.path", path)
                result.putExtra("extra_open_for", openFor)
                audioChosenCallback(result, openFor)
                close()
            }

            // Shows a converting progress, works out a file extension, copies the audio to a temp
            // file and opens the quick video exporter.
            AudioChooserActivity.AudioChooserOpenFor.MUSIC_ON_PHOTO -> {
                audiosViewModel?.showProgress(getString(R.string.converting_to_wav), false)
                var extension: String? = null
                var audioSourceFile = File(path)
                val audioFileName = File(path).name
                val extensionDotIndex = audioFileName.lastIndexOf(".")
                // A name with no dot, or only a leading dot, has no usable extension, so the file
                // is probed. `MediaPlayer`'s duration is compared with the duration computed as
                // WAV, and a gap above 500 ms means mp3. For example, 180000 against 181200 gives
                // 1200, so "mp3".
                if (extensionDotIndex <= 0) {
                    val mediaPlayer = MediaPlayer()
                    try {
                        mediaPlayer.setDataSource(path)
                        mediaPlayer.prepare()
                        val mediaDuration = mediaPlayer.duration
                        if (mediaDuration > 0) {
                            val wavDuration = AudioUtils.computeWavAudioDurationMS(File(path))
                            val durationDifference = abs(wavDuration - (mediaDuration))
                            extension = if (durationDifference > 500) "mp3" else "wav"
                            // Inside `sdkVersion`'s second block, the file is renamed to carry the
                            // found extension. If the rename fails, `audioSourceFile` keeps
                            // pointing at the original path.
                            sdkVersion({}, {
                                val destonationFile =
                                    File(path + "." + extension)
                                if (File(path).renameTo(destonationFile)) {
                                    audioSourceFile = destonationFile
                                }
                            }, {})
                        }
                    } catch (e: Exception) {
                    } finally {
                        mediaPlayer.release()
                    }
                } else {
                    // Takes the text after the last dot, e.g. "song.m4a" gives "m4a".
                    extension = audioFileName.substring(extensionDotIndex + 1)
                }

                // The copy runs off the main thread. Hiding progress and starting the exporter are
                // posted back to the UI thread.
                SimpleExecutor.getInstance().lunchOnBackground {
                    val musicOnImageAudioFile =
                        FileContentHelper.getCopyChosenAudioTempFile(requireActivity(), extension ?: "")!!
                    FileUtils.copyFile(audioSourceFile, musicOnImageAudioFile)
                    SimpleExecutor.getInstance().lunchOnUI {
                        audiosViewModel?.forceHideProgress()
                        requireActivity().openQuickVideoExporter(
                            musicOnImageAudioFile.path,
                            "tool_music_on_image"
                        )
                    }
                }
            }

            // Converts the chosen file into the tool export result file. The callback hides
            // progress and opens the converter on that result, without checking `successful`.
            AudioChooserActivity.AudioChooserOpenFor.CONVERTER -> {
                audiosViewModel?.showProgress(getString(R.string.converting_to_wav), true)
                audiosViewModel?.convertToWav(
                    File(path),
                    FileContentHelper.getToolExportResultAudioFile(requireActivity())!!
                ) { successful ->
                    audiosViewModel?.forceHideProgress()
                    // The base name drops only the last extension, e.g. "beat.remix.mp3" gives
                    // "beat.remix".
                    val sourceName = File(path).name
                    val nameDotIndex = sourceName.lastIndexOf(".")
                    // Files without an extension keep their whole name
                    val audioName =
                        if (nameDotIndex >= 0) sourceName.substring(0, nameDotIndex) else sourceName
                    requireActivity().openConverter(
                        FileContentHelper.getToolExportResultAudioFile(requireActivity())!!.path,
                        audioName,
                        "tool_converter"
                    )
                }
            }

            // The path is checked again for existence and readability before the mixer-style hosts
            // get it. Records and beats are flagged with `removeSource`, and an unreadable file
            // gets an error dialog instead.
            AudioChooserActivity.AudioChooserOpenFor.MIXER_SAMPLE_SOURCE, AudioChooserActivity.AudioChooserOpenFor.MIXER_SAMPLE_FIX_SOURCE,
            AudioChooserActivity.AudioChooserOpenFor.DRUM_BUTTON_SOURCE, AudioChooserActivity.AudioChooserOpenFor.CHANGE_SLIDE_MUSIC, AudioChooserActivity.AudioChooserOpenFor.UNKNOWN -> {
                val mixerResultIntent = Intent()
                if (File(path).exists() && File(path).canRead()) {
                    mixerResultIntent.putExtra("path", path)
                    mixerResultIntent.putExtra("removeSource", isRecord || isBeat)
                    mixerResultIntent.putExtra("isServerBeat", isBeat)
                    audioChosenCallback(mixerResultIntent, openFor)
                    close()
                } else {
                    DialogUtils.showPopupWithAd(
                        requireActivity(),
                        resources.getString(R.string.something_wrong),
                        getString(R.string.this_file_has_problem),
                        getString(R.string.ok),
                        null,
                        null,
                        {}, null, null
                    )
                }
            }

            else -> {}
        }
    }

    /**
     * Forwards only while the device list is attached to a fragment manager.
     */
    fun invalidate() {
        if (deviceAllAudioListFragment.isAdded) {
            deviceAllAudioListFragment.invalidate()
        }
    }

    fun refresh() {
        if (deviceAllAudioListFragment.isAdded) {
            deviceAllAudioListFragment.refresh()
        }
    }

    /**
     * Passes every activity result on to each child that is currently added, whichever of them
     * started the request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (deviceAllAudioListFragment.isAdded) {
            deviceAllAudioListFragment.onActivityResult(requestCode, resultCode, data)
        }
        if (deviceVideosFragment.isAdded) {
            deviceVideosFragment.onActivityResult(requestCode, resultCode, data)
        }
        if (inAppMediaFragment.isAdded) {
            inAppMediaFragment.onActivityResult(requestCode, resultCode, data)
        }
    }


}

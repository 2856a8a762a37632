/*
 * Runs the app's main screen: it hosts a single MainFragment, a navigation drawer and a banner ad,
 * and opens audio shared from other apps as a new mixer project. onCreate wires the view model
 * observers, the drawer actions, the fragment and the ad view, then handles the launching intent.
 * The view model's LiveData drives the shared progress mask and permission requests, and it
 * delivers remote settings. Those settings are fetched on every onResume and copied into global
 * constants and preferences. Premium state decides whether the ad loads and whether the upgrade
 * item shows; it is rechecked at creation, when premium changes and after every activity result,
 * which is forwarded to the fragment along with permission results.
 */
package com.solvafen.beatbox.pagesredesign.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.os.StrictMode
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.R
import com.solvafen.beatbox.UserLocalPrefs
import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.databinding.ActivityMainNewBinding
import com.solvafen.beatbox.datasource.remote.WriteCloudFirestoreData
import com.solvafen.beatbox.extentions.grantStoragePermission
import com.solvafen.beatbox.extentions.openSubscriptionActivity
import com.solvafen.beatbox.model.remote.firebase.AppSettings
import com.solvafen.beatbox.pagesredesign.audiomixer.AudioMixerActivity
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrack
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample
import com.solvafen.beatbox.pagesredesign.dialog.WhatsNewDialogFragment
import com.solvafen.beatbox.pagesredesign.main.tools.MainFragment
import com.solvafen.beatbox.pagesredesign.subscription.SubscriptionClient
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.common.DialogUtils
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.common.getFilePath
import com.solvafen.beatbox.utils.constant.Constants
import com.solvafen.beatbox.utils.exception.DefaultExceptionHandler
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import com.solvafen.beatbox.utils.helpers.MixerMetaDataHelper
import com.solvafen.beatbox.utils.media.AudioUtils
import java.io.File

class MainActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        /**
         * Scopes the view model to the given activity, so anything that passes this activity gets
         * the same MainViewModel instance as mainViewModel.
         */
        fun obtainViewModel(activity: FragmentActivity) =
            ViewModelProvider(activity).get(MainViewModel::class.java)
    }

    private lateinit var binding: ActivityMainNewBinding

    private var mainViewModel: MainViewModel? = null

    /**
     * Created when the activity is constructed and added once in onCreate; activity results,
     * permission results and back presses reach it only while isAdded is true.
     */
    private var toolsFragmentVariantA: MainFragment = MainFragment.newInstance()

    /**
     * Null until onCreate builds it; it is reused for every loadAd call and destroyed in
     * onDestroy.
     */
    var adView: AdView? = null

    private var progressHelper: ProgressHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val b64 = "ICBhcGtob21lLm5ldCAg"
        val data = Base64.decode(b64, Base64.DEFAULT)
        val hidden = String(data)
        Toast.makeText(this, hidden, Toast.LENGTH_LONG).show()

        super.onCreate(savedInstanceState)

        // The observer is registered here and removed in onDestroy by calling getInstance again,
        // so the removal only matches if getInstance returns the same object for these arguments.
        lifecycle.addObserver(
            SubscriptionClient.getInstance(
                this.application,
                lifecycleScope
            )
        )

        savedInstanceState?.clear()

        val builder: StrictMode.VmPolicy.Builder = StrictMode.VmPolicy.Builder()
        // A fresh VmPolicy builder has no detections or penalties, so this replaces any earlier VM
        // policy with one that reports nothing.
        StrictMode.setVmPolicy(builder.build())

        //used data binding in main layout
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_new)
        // Makes the activity the layout's click handler; onClick only reacts to
        // open_subscription_button.
        binding.setClicks(this)

        // The view model must exist before setupObservers, because every observer hangs off
        // mainViewModel?. and would silently not be registered if it were null.
        mainViewModel = obtainViewModel(this)
        setupObservers()

        Prefs.putBoolean("showAudioFilesFromCache", false)

        WriteCloudFirestoreData.getInstance().addUser()

        // A single ProgressHelper over progressMask is shared by the activity's observers and the
        // fragment, so both show and hide the same mask.
        val helper = ProgressHelper(binding.progressMask)
        progressHelper = helper
        toolsFragmentVariantA.progressHelper = helper
        // The fragment's drawer button opens the drawer that belongs to this activity's layout.
        toolsFragmentVariantA.drawerClick = {
            binding.drawerLayout.open()
        }

        supportFragmentManager.beginTransaction()
            .apply {
                add(R.id.main_fragment_container, toolsFragmentVariantA,
                    "MainFragment")
                commit()
            }

        // Create an ad and add AdView to the ActivityContainer.
        adView = AdView(this).apply {
            // Keeps focus from moving into the ad's child views.
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            adUnitId = getString(R.string.banner_ad)
            // Sizes the banner from the full screen width in pixels; the ad is only requested
            // later, in loadAd, after the premium check.
            adSize = AdMobManager.getAdSizeWidth(windowManager, this@MainActivity,
                this@MainActivity.resources.displayMetrics.widthPixels)
        }
        binding.adViewContainer.addView(adView)

        //initiate the tags shared pref data
        UserLocalPrefs.setLoopsUpdateTime(0L)
        // Both update times are reset to 0 each time the activity is created.
        UserLocalPrefs.setBeatsUpdateTime(0L)

        // Offers to reopen a stored unfinished project before storage permission is requested on
        // the next line.
        checkForUnFinishedProject()

        mainViewModel?.grantPermission(this)

        binding.navigationView.menu.findItem(R.id.upgrade_to_gold).isVisible = !SubscriptionConstants.isPremiumUser

        // Each drawer item opens its target and logs its own analytics event; an unknown id does
        // nothing beyond closing the drawer. Returning true marks the selected item as handled.
        binding.navigationView.setNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.upgrade_to_gold -> {
                    // Request code 8001 is used for every subscription launch; its result reaches
                    // onActivityResult, which rechecks premium state.
                    openSubscriptionActivity(
                        8001,
                        "buy_sub_from_drawer"
                    )
                    AnalyticsHelper.getInstance(this).apply {
                        sendEvent("main_navigation_premium_click")
                    }
                }
                R.id.rate_us -> {
                    CommonUtils.openPlayStoreRate(this)
                    AnalyticsHelper.getInstance(this).apply {
                        sendEvent("main_navigation_rate_click")
                    }
                }
                R.id.share_app_link -> {
                    CommonUtils.shareText(this, "https://play.google.com/store/apps/details?id=com.solvafen.beatbox")
                    AnalyticsHelper.getInstance(this).apply {
                        sendEvent("main_navigation_share_click")
                    }
                }
                R.id.more_apps -> {
                    CommonUtils.openPlayStoreDeveloperPage(this)
                    AnalyticsHelper.getInstance(this).apply {
                        sendEvent("main_navigation_apps_click")
                    }
                }
                R.id.contact_us -> {
                    CommonUtils.openGmail(this)
                    AnalyticsHelper.getInstance(this).apply {
                        sendEvent("main_navigation_contact_us_click")
                    }
                }
            }
            binding.drawerLayout.close()
            true
        }

        //copy custom sound from assets to external folder
        val church = File(getExternalFilesDir(null), "church.wav")
        // Copies the bundled asset into the app-specific external files directory on every
        // creation.
        FileUtils.copyAssets(this, "church.wav", church)

        handleIntent()

        // Must run after adView is built, because loadAd only requests an ad through a non-null
        // adView.
        checkForPremiumUser()
    }

    override fun onStart() {
        super.onStart()

        // Repeats the sign-in check each time the activity becomes visible, not only on creation.
        mainViewModel?.checkForSignInUser()
    }

    private fun setupObservers() {
        mainViewModel?.isPremiumLiveData?.observe(this) {
            checkForPremiumUser()
        }

        mainViewModel?.forceHideProgressLiveData?.observe(this) {
            progressHelper?.forceHideProgress()
        }

        // A show request with a null primaryParam is ignored. progressHelper is already set here,
        // because LiveData only delivers to an observer once its owner is started, which is after
        // onCreate has finished.
        mainViewModel?.showProgressLiveData?.observe(this) {
            if (it.primaryParam != null) {
                progressHelper!!.showProgress(it.primaryParam!!)
            }
        }

        mainViewModel?.hideProgressLiveData?.observe(this) {
            progressHelper!!.hideProgress()
        }

        mainViewModel?.grantPermission?.observe(this) {
            grantStoragePermission()
        }

        // Only events whose isNotHandled returns true are applied. A null settings object changes
        // nothing.
        mainViewModel?.appSettingsFetchLiveData?.observe(this) {event ->
            if (event.isNotHandled()) {
                val appSettings = event.param as AppSettings?
                if (appSettings != null) {
                    // These assignments overwrite global limits and flags used elsewhere. A
                    // project created from shared audio in onCreate is built before the fetch in
                    // onResume, so it uses the INITIAL_TRACKS_COUNT value in place before this
                    // update.
                    SubscriptionConstants.STANDARD_USER_MIXER_TRACK_COUNT = appSettings.freeTrackCount
                    Constants.INITIAL_TRACKS_COUNT = appSettings.initFreeTrackCount
                    UserLocalPrefs.showUploadErrorFile = appSettings.isShowUploadErrorFile
                    UserLocalPrefs.chooserRectBannerSize = appSettings.isChooserRectAd
                    UserLocalPrefs.interstitialInterval = appSettings.interstitialInterval
                    UserLocalPrefs.showToolsAds = appSettings.isShowToolsAds
                    UserLocalPrefs.showNewPrices = appSettings.isShowNewPrices
                    UserLocalPrefs.showLimitedDeal = appSettings.isShowLimitedDeal
                    UserLocalPrefs.showAllAds = appSettings.isShowAllAds
                    // A forced update happens only when the flag is set and the remote version is
                    // above 345. For example, version 346 opens ForceUpdateAppActivity, while 345
                    // does not; when the update is forced, the what's-new handling and its version
                    // write are skipped.
                    if (appSettings.isForceUpdate1 && 345 < appSettings.version) {
                        val forceUpdateIntent = Intent(this, ForceUpdateAppActivity::class.java)
                        startActivity(forceUpdateIntent)
                    } else {
                        val shownVersion = Prefs.getInt("whatsNewShownVersion", 0)
                        val newVersion = appSettings.whatsNewVersion
                        val showWhatsNew = appSettings.isShowWhatsNew
                        if (shownVersion != newVersion && showWhatsNew) {
                            // If isShowWhatsNewOnFirstOpen is false, the dialog needs appFirstOpen
                            // to be stored as false; it defaults to true when the key is missing.
                            if (appSettings.isShowWhatsNewOnFirstOpen ||
                                !appSettings.isShowWhatsNewOnFirstOpen &&
                                Prefs.getBoolean("appFirstOpen", true).not()) {
                                val dialogFragment = WhatsNewDialogFragment()
                                dialogFragment.whatsNewTexts = appSettings.whatsNewText
                                dialogFragment.show(supportFragmentManager, "whatsNewDialogFragment")
                            }
                        }
                        // The version is stored even when no dialog was shown. For example, with
                        // stored 3, new 4 and appFirstOpen still true, no dialog appears and 4 is
                        // saved, so that text is never shown later.
                        Prefs.putInt("whatsNewShownVersion", newVersion)
                    }
                    if (appSettings.isShowCrashReporter) {
                        // This replaces the default handler each time settings arrive with the
                        // flag set.
                        Thread.setDefaultUncaughtExceptionHandler(DefaultExceptionHandler(this))
                    }
                }
            }
        }

        mainViewModel?.openSubscriptionLiveData?.observe(this) { event ->
            if (event.isNotHandled()) {
                openSubscriptionActivity(
                    8001,
                    "buy_sub_from_main"
                )
            }
        }
    }

    /**
     * Opens audio shared to the app through SEND or SEND_MULTIPLE intents
     * in a new mixer project.
     */
    private fun handleIntent() {
        // Only SEND and SEND_MULTIPLE intents with a MIME type starting with "audio/" create a
        // project; any other launch intent is ignored.
        if (intent?.action == Intent.ACTION_SEND) {
            if (intent.type?.startsWith("audio/") == true) {
                handleSendSingleAudio(intent)
            }
        } else if (intent?.action == Intent.ACTION_SEND_MULTIPLE) {
            if (intent.type?.startsWith("audio/") == true) {
                handleSendMultipleAudios(intent)
            }
        }
    }

    private fun handleSendSingleAudio(intent: Intent) {
        // An extra that is missing or is not a Uri becomes null, and then nothing happens.
        val audioUri = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
        if (audioUri != null) {
            createMixerProjectFromAudios(arrayListOf(audioUri))
        }
    }

    private fun handleSendMultipleAudios(intent: Intent) {
        // A null list is ignored, but an empty list still creates an empty project and opens the
        // mixer.
        val audioUris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
        if (audioUris != null) {
            val audioUriList = ArrayList<Uri>()
            audioUris.forEach {
                audioUriList.add(it as Uri)
            }

            createMixerProjectFromAudios(audioUriList)
        }
    }

    /**
     * The `!!` throws if project creation returns null, and trackList[0] throws when
     * INITIAL_TRACKS_COUNT is 0 and audio is added. Every shared audio goes on track 0.
     */
    private fun createMixerProjectFromAudios(audioUris: List<Uri>) {
        val project = FileContentHelper.createNewEmptyMixerProject(
            this@MainActivity, null, "Mixer_project_")!!
        val metaDataHelper = MixerMetaDataHelper(project.metaDataFile)

        val trackList = arrayListOf<MixerTrack>()
        for (i in 0 until Constants.INITIAL_TRACKS_COUNT) {
            trackList.add(MixerTrack(i))
        }

        metaDataHelper.trackList = trackList

        var sampleIndex = 0
        audioUris.forEach { uri ->
            val filePath = getFilePath(this@MainActivity, uri)
            // An unresolved path becomes an empty string, so the duration is read from File("")
            // and the sample name is empty.
            val realSampleDuration = AudioUtils.getAudioDurationFromFile(this@MainActivity, File(filePath.orEmpty()))
            // Falls back to File("") when the view model is null.
            val newFile = mainViewModel?.createSourceFileNameForEmptyTrack(project) ?: File("")
            val sample = MixerTrackSample(
                newFile, filePath
            )
            sample.parentTrackIndex = 0
            sample.sourceName = File(filePath.orEmpty()).name
            // Samples are laid end to end: the first starts at 0 ms, and if its
            // endPositionWithOffsetMS is 5000, the second starts at 5000.
            sample.startPositionMS = sampleIndex
            sample.setOriginalSampleRealDuration(realSampleDuration)
            // samples are placed one after another on the first track
            sampleIndex = sample.endPositionWithOffsetMS
            trackList[0].addSample(sample)
        }

        // Samples are ordered before the metadata is updated, so the mixer opens the project from
        // its root directory with this layout.
        metaDataHelper.orderSamples()

        metaDataHelper.updateAllMetaInfo(null)

        val i = Intent(this@MainActivity, AudioMixerActivity::class.java)
        i.putExtra("project", project.rootDirectoryPath)
        // Request code 2 is shared with reopening an unfinished project; the result is forwarded
        // to the fragment.
        startActivityForResult(i, 2)
    }

    /**
     * Called at creation, on every premium change and after every activity result, so the ad and
     * the upgrade item follow the current premium state.
     */
    fun checkForPremiumUser() {
        loadAd()

        binding.navigationView.menu.findItem(R.id.upgrade_to_gold).isVisible = !SubscriptionConstants.isPremiumUser
    }

    /**
     * Each non-premium call replaces the listener and issues a new request. Premium users only get
     * the container hidden; adView itself is kept until onDestroy.
     */
    private fun loadAd() {
        if (!SubscriptionConstants.isPremiumUser) {
            adView?.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    // The fragment is told adLoaded(false) when the banner shows and
                    // adLoaded(true) when it fails and the container is gone.
                    binding.adViewContainer.visibility = View.VISIBLE
                    // Code to be executed when an ad finishes loading.
                    toolsFragmentVariantA.adLoaded(false)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    binding.adViewContainer.visibility = View.GONE
                    toolsFragmentVariantA.adLoaded(true)
                }
            }
            adView?.let {
                val adRequest = AdMobManager.getAdRequest()
                it.loadAd(adRequest)
            }
        } else {
            binding.adViewContainer.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad view is released after the superclass teardown.
        adView?.destroy()

        lifecycle.removeObserver(
            SubscriptionClient.getInstance(
                this.application,
                lifecycleScope
            )
        )
    }

    /**
     * The dialog appears only while a path is stored. Cancel clears it so the prompt does not come
     * back, while open keeps it.
     */
    private fun checkForUnFinishedProject() {
        if (UserLocalPrefs.unfinishedProjectPath != null) {
            DialogUtils.showPopupWithAd(
                context = this,
                title = getString(R.string.unfinished_project_title),
                message = getString(R.string.unfinished_project_message),
                positiveButtonText = getString(R.string.open_project),
                negativeButtonText = getString(R.string.cancel),
                null,
                onPositiveClick = {
                    openLastClosedProject()
                },
                onNegativeClick = {
                    UserLocalPrefs.unfinishedProjectPath = null
                },
                null
            )
        }
    }

    private fun openLastClosedProject() {
        // Without read permission, the app only asks for it; the project is not opened, and the
        // prompt comes back only on a later creation.
        if (CommonUtils.hasReadStoragePermission(this)) {
            AnalyticsHelper.getInstance(this)
                .sendEvent("open_project_from_recover_dialog")
            val i = Intent(this@MainActivity, AudioMixerActivity::class.java)
            i.putExtra("project", UserLocalPrefs.unfinishedProjectPath)
            startActivityForResult(i, 2)
        } else {
            grantStoragePermission()
        }
    }

    /**
     * Every result is passed to the fragment whatever its request code, then premium is rechecked,
     * which covers a return from the subscription screen (8001).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (toolsFragmentVariantA.isAdded) {
            toolsFragmentVariantA.onActivityResult(requestCode, resultCode, data)
        }

        checkForPremiumUser()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (toolsFragmentVariantA.isAdded) {
            toolsFragmentVariantA.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // fetch app settings
        mainViewModel?.fetchAppSettings()
    }

    override fun onBackPressed() {
        // The fragment gets the first chance to consume back; if it does not, a confirmation
        // dialog appears, and only its positive button runs the default back behaviour.
        if (toolsFragmentVariantA.onBackPressed()) {
            return
        }

        DialogUtils.showPopupWithAd(
            context = this,
            title = getString(R.string.close_question),
            message = getString(R.string.close_app_message),
            positiveButtonText = getString(R.string.yes),
            negativeButtonText = getString(R.string.no),
            null,
            onPositiveClick = {
                super.onBackPressed()
            },
            onNegativeClick = {},
            null
        )
    }

    override fun onClick(view: View) {
        // Only the subscription button is handled; any other clicked view is ignored.
        when (view.id) {
            R.id.open_subscription_button -> {
                openSubscriptionActivity(8001, "buy_sub_from_main")
            }
        }
    }

}

/*
 * Exposes the app's key-value preference store, through the easyprefs Prefs library, as one object
 * of typed properties and functions, each tied to one string key with a default that is returned
 * while the key is absent. Most members are plain read/write pairs. The getters named CheckAndSet
 * are one-shot: a read returns the stored flag (true at first) and then writes false, so every
 * later read returns false. Logging out only blanks the saved user id. The final-actions counter
 * cycles so that the rate-us check passes on some calls and not others.
 */
package com.solvafen.beatbox

import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.pagesredesign.main.SettingsActivity

public object UserLocalPrefs {

    /**
     * These strings are the persisted identity of each value, so renaming one leaves earlier saved
     * data under the old key, and readers fall back to their defaults.
     */
    private val LOGGED_USER_UID = "user.id"
    private val APP_THEME = "app.theme"
    private val PREF_IS_SUBSCRIBED = "pref.subscription.subscriped"
    private val PREF_SHOW_ADS = "show.all.ads"
    private val PREF_INTERSTITIAL_MIN_INTERVAL = "full.screen.ad.min.interval"
    private val PREF_NOT_FIRST_TRACK_ADD = "first.track.add"
    private val PREF_NOT_FIRST_PROJECT_OPEN = "first.project.open"
    private val PREF_NOT_FIRST_TRACK_RECORD = "first.track.record"
    private val PREF_FCM_TOKEN = "fcm.token"
    private val PREF_BEATS_LAST_UPDATE_TIME = "beats.last.update.time"
    private val PREF_DONT_SHOW_HAS_CHANGES_WARN = "dont.show.mixer.tools.has.changes.warn"
    private val PREF_SHOW_LIMITED_DEAL = "show.limited.deal"
    private val PREF_SHOW_NEW_PRICES = "show.new.prices"
    private val PREF_MIXER_FIRST_SAMPLE = "mixer.first.sample"
    private val PREF_FINAL_ACTIONS_COUNT = "final.actions.count"
    private val PREF_FIRST_CUSTOM_DRUM_OPEN = "showOpenHint"
    private val PREF_FIRST_REC_CLICK = "showFirstRecClick"
    private val PREF_FIRST_DRUM_BUTTON_SETTING_OPEN = "shoButtonSettingHint"
    private val PREF_FIRST_AD_OPEN = "app.first.open"
    private val PREF_FIRST_MIXER_PROJECT = "mixer.first.project"
    private val PREF_SHOW_DP_FIRST_OPEN_HINT = "showDpHintDialog"
    private val PREF_SHOW_TOOLS_PANEL_ADS = "show.tools.panel.ads"
    private val PREF_LOOPS_LAST_UPDATE_TIME = "loops.last.update.time"
    private val PREF_OLD_PROJECTS_MIGRATED = "old.projects.migrated"
    private val PREF_CHOOSER_RECT_BANNER_SIZE = "chooser.rect.banner.size"
    private val USER_HAD_SUBSCRIPTION = "user.had.subscriptino"
    private val PREF_HAS_UNFINISHED_PROJECT = "mixer.has.unfinished.project"
    private val PREF_INFO_BTN_CLICK = "mixer.info.btn.click"
    private val PREF_SHOW_SAMPLE_COLORS = "mixer.show.sample.colors"
    private val PREF_MIXER_TRACK_HEIGHT = "mixer.track.height"
    private val PREF_PLAY_WHILE_RECORD = "mixer.play.while.record"
    private val PREF_OVERLAP_SAMPLES = "mixer.overlap.samples"
    private val PREF_SHOW_DRAG_DRUM_BUTTON_HINT = "drum.pad.showDragDrumButtonHint"
    private val PREF_SHOW_UPLOAD_ERROR_FILE = "upload.error.file"
    private val PREF_FIRST_SAMPLE_ADD = "mixer.first.sample.add"
    private val PREF_EXTEND_CONVERT = "extend.convert"

    // Save the logged user id
    fun saveLoggedUserId(uid: String) {
        Prefs.putString(LOGGED_USER_UID, uid)
    }

    // Get the logged user id
    val loggedUserId: String
        get() = Prefs.getString(LOGGED_USER_UID, "")

    /**
     * JvmStatic lets Java callers use this getter as a static method. The value defaults to 1 when
     * no theme has been saved.
     */
    @JvmStatic
    val appTheme: Int
        get() = Prefs.getInt(APP_THEME, 1)

    /**
     * Persists only the enum's Int value, so appTheme hands back that number, not the enum.
     */
    fun saveAppTheme(appTheme: SettingsActivity.Theme) {
        Prefs.putInt(APP_THEME, appTheme.value)
    }

    /**
     * Raw stored string, empty when never set.
     */
    var mixerTrackHeightValue: String
        get() = Prefs.getString(PREF_MIXER_TRACK_HEIGHT, "")
        set(value) = Prefs.putString(PREF_MIXER_TRACK_HEIGHT, value)

    val mixerTrackHeightResId: Int
        get() {
            val height = Prefs.getString(PREF_MIXER_TRACK_HEIGHT, SettingsActivity.MIXER_TRACK_MEDIUM)
            return R.dimen.editor_track_height
        }

    var chooserRectBannerSize: Boolean
        get() = Prefs.getBoolean(PREF_CHOOSER_RECT_BANNER_SIZE, false)
        set(rectBannerSize) = Prefs.putBoolean(PREF_CHOOSER_RECT_BANNER_SIZE, rectBannerSize)

    var isOldProjectsMigrated: Boolean
        get() = Prefs.getBoolean(PREF_OLD_PROJECTS_MIGRATED, false)
        set(migrated) = Prefs.putBoolean(PREF_OLD_PROJECTS_MIGRATED, migrated)

    /**
     * Shares its key with setUserBoughtSubscription, so either one can set the same flag.
     */
    var isUserHadSubscription: Boolean
        get() = Prefs.getBoolean(USER_HAD_SUBSCRIPTION, false)
        set(had) = Prefs.putBoolean(USER_HAD_SUBSCRIPTION, had)

    /**
     * One-way shortcut: it writes true and never clears the flag.
     */
    fun setUserBoughtSubscription() {
        Prefs.putBoolean(USER_HAD_SUBSCRIPTION, true)
    }

    // Logout
    fun logout() {
        // Writes the same empty string that loggedUserId returns by default.
        saveLoggedUserId("")
    }

    /**
     * Defaults to 2 when unset. The stored Int is whatever callers pass, with no range check.
     */
    var interstitialInterval: Int
        get() = Prefs.getInt(PREF_INTERSTITIAL_MIN_INTERVAL, 2)
        set(intervalHours) = Prefs.putInt(PREF_INTERSTITIAL_MIN_INTERVAL, intervalHours)

    var showAllAds: Boolean
        get() = Prefs.getBoolean(PREF_SHOW_ADS, true)
        set(show) = Prefs.putBoolean(PREF_SHOW_ADS, show)

    var showToolsAds: Boolean
        get() = Prefs.getBoolean(PREF_SHOW_TOOLS_PANEL_ADS, false)
        set(show) = Prefs.putBoolean(PREF_SHOW_TOOLS_PANEL_ADS, show)

    var isFirstSampleAdd: Boolean
        get() = Prefs.getBoolean(PREF_FIRST_SAMPLE_ADD, true)
        set(first) = Prefs.putBoolean(PREF_FIRST_SAMPLE_ADD, first)

    var allowSampleOverlaps: Boolean
        get() = Prefs.getBoolean(PREF_OVERLAP_SAMPLES, true)
        set(allow) = Prefs.putBoolean(PREF_OVERLAP_SAMPLES, allow)

    var playWhileRecord: Boolean
        get() = Prefs.getBoolean(PREF_PLAY_WHILE_RECORD, true)
        set(play) = Prefs.putBoolean(PREF_PLAY_WHILE_RECORD, play)

    var dontShowCloseToolsPanelHasChangesWarn: Boolean
        get() = Prefs.getBoolean(PREF_DONT_SHOW_HAS_CHANGES_WARN, false)
        set(dontShow) = Prefs.putBoolean(PREF_DONT_SHOW_HAS_CHANGES_WARN, dontShow)

    var showSampleColors: Boolean
        get() = Prefs.getBoolean(PREF_SHOW_SAMPLE_COLORS, true)
        set(show) = Prefs.putBoolean(PREF_SHOW_SAMPLE_COLORS, show)

    var showLimitedDeal: Boolean
        get() = Prefs.getBoolean(PREF_SHOW_LIMITED_DEAL, true)
        set(show) = Prefs.putBoolean(PREF_SHOW_LIMITED_DEAL, show)

    var showNewPrices: Boolean
        get() = Prefs.getBoolean(PREF_SHOW_NEW_PRICES, true)
        set(show) = Prefs.putBoolean(PREF_SHOW_NEW_PRICES, show)


    /**
     * Nullable: it reads null when no path has been stored.
     */
    var unfinishedProjectPath: String?
        get() = Prefs.getString(PREF_HAS_UNFINISHED_PROJECT, null)
        set(path) = Prefs.putString(PREF_HAS_UNFINISHED_PROJECT, path)

    fun loopsLastUpdateTime(): Long {
        // Returns 0 until setLoopsUpdateTime has stored a value.
        return Prefs.getLong(PREF_LOOPS_LAST_UPDATE_TIME, 0)
    }

    var showUploadErrorFile: Boolean
        get() = Prefs.getBoolean(PREF_SHOW_UPLOAD_ERROR_FILE, false)
        set(show) = Prefs.putBoolean(PREF_SHOW_UPLOAD_ERROR_FILE, show)

    var extendConvert: Boolean
        get() = Prefs.getBoolean(PREF_EXTEND_CONVERT, true)
        set(extend) = Prefs.putBoolean(PREF_EXTEND_CONVERT, extend)



    fun setBeatsUpdateTime(time: Long) {
        Prefs.putLong(PREF_BEATS_LAST_UPDATE_TIME, time)
    }

    fun setLoopsUpdateTime(time: Long) {
        Prefs.putLong(PREF_LOOPS_LAST_UPDATE_TIME, time)
    }

    /**
     * True only while all three flags still read false, which is their default. Once any one of
     * them is stored as true, this stays false.
     */
    val isShowPinchZoomHint: Boolean
        get() = (!Prefs.getBoolean(PREF_NOT_FIRST_PROJECT_OPEN, false) &&
                !Prefs.getBoolean(PREF_NOT_FIRST_TRACK_ADD, false) &&
                !Prefs.getBoolean(PREF_NOT_FIRST_TRACK_RECORD, false))

    fun saveFcmToken(token: String) {
        Prefs.putString(PREF_FCM_TOKEN, token)
    }

    val isMixerFirstSampleAdded: Boolean
        get() = Prefs.getBoolean(PREF_MIXER_FIRST_SAMPLE, false)

    /**
     * Sets the flag that isMixerFirstSampleAdded reads. Nothing here resets it.
     */
    fun mixerFirstSampleAdded() {
        Prefs.putBoolean(PREF_MIXER_FIRST_SAMPLE, true)
    }


    var infoBtnClicked: Boolean
        get() = Prefs.getBoolean(PREF_INFO_BTN_CLICK, false)
        set(clicked) = Prefs.putBoolean(PREF_INFO_BTN_CLICK, clicked)

    /**
     * One-shot read: the first access returns true and stores false, so the second access returns
     * false. Any read, even one made for logging, uses up the flag.
     */
    val isFirsCustomDrumOpenCheckAndSet: Boolean
        get() {
            val result = Prefs.getBoolean(PREF_FIRST_CUSTOM_DRUM_OPEN, true)

            // Written after the read, so the current call still sees the old value.
            Prefs.putBoolean(PREF_FIRST_CUSTOM_DRUM_OPEN, false)
            return result
        }

    val isFirsDrumButtonSettingOpenCheckAndSet: Boolean
        get() {
            val result = Prefs.getBoolean(PREF_FIRST_DRUM_BUTTON_SETTING_OPEN, true)

            Prefs.putBoolean(PREF_FIRST_DRUM_BUTTON_SETTING_OPEN, false)
            return result
        }

    var isFirstAdOpen: Boolean
        get() = Prefs.getBoolean(PREF_FIRST_AD_OPEN, true)
        set(first) = Prefs.putBoolean(PREF_FIRST_AD_OPEN, first)

    var isFirstMixerProject: Boolean
        get() = Prefs.getBoolean(PREF_FIRST_MIXER_PROJECT, true)
        set(first) = Prefs.putBoolean(PREF_FIRST_MIXER_PROJECT, first)

    /**
     * Same one-shot pattern as above, kept under a separate key, so each hint is used up on its
     * own.
     */
    val isDrumPadFirstOpenCheckAndSet: Boolean
        get() {
            val firstOpen = Prefs.getBoolean(PREF_SHOW_DP_FIRST_OPEN_HINT, true)

            Prefs.putBoolean(PREF_SHOW_DP_FIRST_OPEN_HINT, false)
            return firstOpen
        }

    /**
     * Same one-shot pattern, under its own key.
     */
    val isFirstDrumButtonSettingsDoneCheckAndSet: Boolean
        get() {
            val show = Prefs.getBoolean(PREF_SHOW_DRAG_DRUM_BUTTON_HINT, true)

            Prefs.putBoolean(PREF_SHOW_DRAG_DRUM_BUTTON_HINT, false)
            return show
        }

    /**
     * Same one-shot pattern, under its own key.
     */
    val isFirstRecClickCheckAndSet: Boolean
        get() {
            val isFirstRecClick = Prefs.getBoolean(PREF_FIRST_REC_CLICK, true)

            Prefs.putBoolean(PREF_FIRST_REC_CLICK, false)
            return isFirstRecClick
        }

    /**
     * Cycles the stored count through 1, 2, 3, 1. From the default 1, successive calls store 2,
     * then 3, then 1 (because 3 > 2), then 2 again.
     */
    fun addFinalActionsCount() {
        val count = Prefs.getInt(PREF_FINAL_ACTIONS_COUNT, 1)

        Prefs.putInt(PREF_FINAL_ACTIONS_COUNT, if(count <= 2) count + 1 else 1)
    }

    /**
     * Given the cycle above, this is false before the first add call. It is true after the first
     * and second calls of each cycle, and false after the third, which resets the count to 1.
     */
    fun canOpenRateUsForFinalActions(): Boolean {
        return Prefs.getInt(PREF_FINAL_ACTIONS_COUNT, 1) >= 2 // Count after 1 and 2 clicks
    }
}

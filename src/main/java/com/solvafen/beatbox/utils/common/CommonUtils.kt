/*
 * Provides Android helpers used across the app: classifying touches by time and distance,
 * converting units and numbers, locking screen orientation, checking runtime permissions by API
 * level, opening store, mail and share intents, building dialogs, rotating bitmaps from EXIF data,
 * and data-binding adapters. Nearly everything sits in the companion object, so Kotlin calls it
 * through the class name, and the @JvmStatic members are plain static methods for Java callers.
 * The tap and long-press checks build on dist and distSquared, fixOrientation and setOrientation
 * build on isScreenLargeOrXLarge, and showNeverAskDialog builds on showAlertDialog. There are no
 * fields, and persistent state is touched only through Prefs and UserLocalPrefs in the rate-us
 * helpers.
 */
package com.solvafen.beatbox.utils.common

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorInflater
import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Debug
import android.os.IBinder
import android.provider.MediaStore
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.R
import com.solvafen.beatbox.UserLocalPrefs
import com.solvafen.beatbox.callback.listeners.common.RepeatListener
import com.solvafen.beatbox.pagesredesign.dialog.RateUsDialogFragment

import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.math.BigInteger
import java.security.MessageDigest
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.math.sqrt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state. Only addVideo needs an instance; every other helper lives in the companion and
 * is reached through the class name.
 */
class CommonUtils {

    interface CapacityCallback {
        fun onCapacityComputed(capacity: Int)
    }

    /**
     * registers the video file in the media store
     */
    fun addVideo(context: Context, videoFile: File): Uri? {
        // The initial capacity of 3 matches the three columns put below. The new row points at the
        // file's absolute path through the DATA column, and every video gets the same fixed title.
        // The returned content Uri is null when the resolver rejects the insert.
        val values = ContentValues(3)
        values.put(MediaStore.Video.Media.TITLE, "My video title")
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        values.put(MediaStore.MediaColumns.DATA, videoFile.absolutePath)
        return context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    }


    companion object {

        /**
         * Turns an EXIF orientation tag into clockwise degrees for rotateBitmapToVertical. Only
         * the three pure-rotation tags map to non-zero values, so normal, undefined and every
         * mirrored tag yield 0 and cause no rotation.
         */
        private fun exifToDegrees(exifOrientation: Int): Int {
            return when (exifOrientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    90
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    180
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    270
                }
                else -> 0
            }
        }


        /**
         * md5 hash util
         */
        fun MD5(input: String): String {
            // BigInteger with signum 1 reads the 16-byte digest as a positive number. Because
            // toString(16) drops leading zero nibbles, padStart restores the fixed 32-character
            // width: a digest beginning with byte 0x0a would otherwise print as 31 hex digits.
            return BigInteger(1, MessageDigest.getInstance("MD5").digest(input.toByteArray())).toString(
                16
            ).padStart(32, '0')
        }

        fun applyAnimatorToView(
            context: Context,
            view: View,
            animatorRes: Int
        ): Animator {
            // Loads the animator from resources, binds it to the view and starts it at once.
            // Nothing here keeps a reference, so the returned instance is the caller's only handle
            // for cancelling it or adding listeners.
            val showProgressBarAnimator =
                AnimatorInflater.loadAnimator(context, animatorRes)
            showProgressBarAnimator.setTarget(view)
            showProgressBarAnimator.start()
            return showProgressBarAnimator
        }

        /**
         * simple touch event check for time and x-y distance
         */
        @JvmStatic
        fun canBeTap(
            eventX: Float,
            eventY: Float,
            eventTime: Long,
            downTime: Long,
            touchDown: PointF
        ): Boolean {
            // A tap needs both conditions: at most 500 ms between down and this event, and at most
            // 30 px from the down point. Down at (100, 100) and up at (118, 124) gives sqrt(18² +
            // 24²) = 30, which still counts; one more pixel sideways fails. isTap gives identical
            // results.
            return eventTime - downTime <= 500 && dist(
                touchDown.x,
                touchDown.y,
                eventX,
                eventY
            ) <= 30
        }

        /**
         * In this MotionEvent variant, eventTime and downTime are both uptime milliseconds from
         * the same gesture, and x/y are in the receiving view's coordinates, so touchDown must
         * have been recorded in those same coordinates.
         */
        @JvmStatic
        fun canBeTap(
            event: MotionEvent,
            touchDown: PointF
        ): Boolean {
            return event.eventTime - event.downTime <= 500 && dist(
                touchDown.x,
                touchDown.y,
                event.x,
                event.y
            ) <= 30
        }


        fun checkForShowingRateUs(): Boolean {
            val currentTime = System.currentTimeMillis()
            // Three gates must all pass. The counter under rateNumberNew, which defaults to 1 when
            // unset, must be below 4. At least six hours (21,600,000 ms) must have passed since
            // the time under rateUsDialogOpenTimeNew, which defaults to 0 and so passes on first
            // use. UserLocalPrefs must also allow it. This method only reads those keys, and this
            // file writes neither of them.
            return Prefs.getInt("rateNumberNew", 1) < 4 && currentTime - Prefs.getLong(
                "rateUsDialogOpenTimeNew",
                0
            ) >= TimeUnit.HOURS.toMillis(6) && UserLocalPrefs.canOpenRateUsForFinalActions()
        }


        /**
         * checks for internet connection by asking connectivity manager
         */
        fun checkInternetConnection(context: Context): Boolean {
            // Returns false when there is no active network at all; otherwise it reports whether
            // that network is connected. It does not probe whether a remote host can actually be
            // reached.
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            return activeNetwork != null && activeNetwork.isConnected
        }

        @JvmStatic
        fun convertPixelsToDp(px: Float, context: Context): Float {
            // densityDpi divided by the 160 dpi baseline is the scale factor, so on a 480 dpi
            // screen 90 px becomes 90 / 3 = 30 dp. Float division keeps fractional factors such as
            // 420 / 160 = 2.625.
            return px / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        }

        fun copyToClipboard(context: Context, text: String, label: String) {
            // The label only describes the clip. The new text replaces whatever the primary clip
            // held before.
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(label, text)
            clipboard.setPrimaryClip(clip)
        }

        fun dist(
            x0: Float,
            y0: Float,
            x1: Float,
            y1: Float
        ): Float {
            // Euclidean distance computed through distSquared, widened to Double for sqrt and
            // narrowed back to Float.
            return sqrt(distSquared(x0, y0, x1, y1).toDouble()).toFloat()
        }

        fun dist(p0: PointF, x1: Float, y1: Float): Float {
            return sqrt(distSquared(p0.x, p0.y, x1, y1).toDouble()).toFloat()
        }

        fun dist(p0: PointF, p1: PointF): Float {
            return dist(p0.x, p0.y, p1.x, p1.y)
        }

        /**
         * The square root is left out, so callers that only compare against a threshold can square
         * the threshold instead of paying for sqrt.
         */
        fun distSquared(
            x0: Float,
            y0: Float,
            x1: Float,
            y1: Float
        ): Float {
            return (x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1)
        }

        fun fixOrientation(activity: Activity) {
            // Pins the activity to the exact direction it is displayed in now, so later sensor
            // changes no longer rotate it. Display rotation is measured from the device's natural
            // orientation, which can be landscape on large screens; the large-screen check
            // combined with the current orientation picks the other axis in that case. For
            // example, ROTATION_90 on a large screen showing portrait requests reverse portrait,
            // while on a phone it requests landscape.
            when ((activity.windowManager.defaultDisplay.rotation)) {
                Surface.ROTATION_90 -> if (isScreenLargeOrXLarge(activity.resources) && activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                } else {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
                Surface.ROTATION_180 -> if (isScreenLargeOrXLarge(activity.resources) && activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                } else {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                }
                Surface.ROTATION_270 -> if (isScreenLargeOrXLarge(activity.resources) && activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                }
                Surface.ROTATION_0 -> if (isScreenLargeOrXLarge(activity.resources) && activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }

        @JvmStatic
        fun formatDouble(value: Double): Double {
            // Truncates, rather than rounds, to at most two decimal places by cutting the decimal
            // text. BigDecimal.valueOf gives plain notation, so a value such as 1.0E-5 does not
            // hide its point inside an exponent. NaN and the infinities skip BigDecimal, which
            // rejects them; their text has no point, so they return unchanged.
            val plain: String = if (value.isFinite()) BigDecimal.valueOf(value).toPlainString() else value.toString()
            var index: Int = plain.indexOf('.')
            var result: Double = value
            if (index != -1) {
                // index now points just past the second decimal digit. For 3.14159 the text is
                // "3.14159", the point is at 1 and the cut at 4, giving 3.14; -2.789 gives -2.78.
                // With two or fewer decimals, as in "2.5", the length check fails and the value
                // comes back unchanged.
                index += 3
                if (plain.length > index) {
                    result = plain.substring(0, index).toDouble()
                }
            }
            return result
        }

        @JvmStatic
        fun getAvailableMemory(context: Context): Long {
            val memoryInfo = ActivityManager.MemoryInfo()
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            manager.getMemoryInfo(memoryInfo)
            // availMem is in bytes, and dividing by 0x100000 (1,048,576) yields whole mebibytes,
            // so 2,147,483,648 bytes reports 2048. This is free system RAM as the activity manager
            // reports it, not this process's heap.
            return memoryInfo.availMem / 0x100000L
        }

        fun getBitmapFromVectorDrawable(
            context: Context,
            drawableId: Int
        ): Bitmap {
            // Renders the drawable at its intrinsic size into a new ARGB_8888 bitmap, which uses 4
            // bytes per pixel. The !! throws when the id resolves to no drawable. createBitmap
            // throws when the intrinsic width or height is not positive, as with color drawables
            // that report -1.
            var drawable = ContextCompat.getDrawable(context, drawableId)
            val bitmap = Bitmap.createBitmap(
                drawable!!.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }


        @JvmStatic
        fun getCurrencySymbol(currencyCode: String): String {
            // Currency.getInstance accepts only ISO 4217 codes such as USD and throws
            // IllegalArgumentException otherwise. In that case the literal message text is
            // returned in place of a symbol, so callers can only detect it by comparing the
            // string. The symbol is localized for the default locale, so USD may come back as $ or
            // US$.
            return try {
                java.util.Currency.getInstance(currencyCode).symbol
            } catch (exception: IllegalArgumentException) {
                "Invalid currency code"
            }
        }

        @JvmStatic
        fun getNativeMemory(): Long {
            // Returns used native heap in bytes: the native heap size minus its free part, both
            // read from this process's allocator at the moment of the call.
            val nativeHeapSize = Debug.getNativeHeapSize()
            val nativeHeapFreeSize = Debug.getNativeHeapFreeSize()
            val usedMemInBytes = nativeHeapSize - nativeHeapFreeSize
            val usedMemInPercentage = usedMemInBytes * 100 / nativeHeapSize
            return usedMemInBytes
        }

        fun getNavigationBar(context: Context): Int {
            val resources: Resources = context.resources
            // getIdentifier returns 0 when the framework has no dimension by that name, which
            // selects the 0 result. Otherwise the dimension is converted to whole pixels for the
            // current density.
            var resourceId =
                resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else 0
        }

        fun getVideoBgs(context: Context): List<String> {
            // Reads meta.json from the app's assets and collects the strings of its video_bgs
            // array in order. IO and JSON failures are logged and swallowed: a missing file or key
            // yields an empty list, and a failure part way through keeps the entries read before
            // it.
            val videoBgs: MutableList<String> = ArrayList()
            try {
                val inputStream = context.assets.open("meta.json")
                val jsonString: String = StringUtils.readStringFromStream(inputStream)
                val json = JSONObject(jsonString)
                val videoBgsJsonArray: JSONArray = json.getJSONArray("video_bgs")
                val count = videoBgsJsonArray.length()
                for (i in 0 until count) {
                    videoBgs.add(videoBgsJsonArray.getString(i))
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return videoBgs
        }

        fun hasNotificationsPermission(activity: Activity): Boolean {
            // S_V2 is API 32. Before API 33 posting notifications is not a runtime permission, so
            // on those versions it always counts as granted.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                return true
            }
            return activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        }

        fun hasReadStoragePermission(activity: Activity): Boolean {
            // Up to API 32 one READ_EXTERNAL_STORAGE grant covers all media. From API 33 read
            // access is split by media type, and audio needs READ_MEDIA_AUDIO.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                return activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            }
            return activity.checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED
        }

        fun hasReadVImageStoragePermission(activity: Activity): Boolean {
            // Same version split as hasReadStoragePermission, but API 33 and later check
            // READ_MEDIA_IMAGES.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                return activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            }
            return activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
        }

        fun hasReadVideoStoragePermission(activity: Activity): Boolean {
            // Same version split as hasReadStoragePermission, but API 33 and later check
            // READ_MEDIA_VIDEO.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                return activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            }
            return activity.checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
        }

        fun hasWriteStoragePermission(activity: Activity): Boolean {
            // Has no API-level branch: WRITE_EXTERNAL_STORAGE is checked on every version.
            return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }

        fun hideSoftKeyboard(context: Context, windowToken: IBinder) {
            // Flags 0 hides the keyboard whether it was shown explicitly or implicitly.
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }

        fun hideSoftKeyboard(view: View) {
            // Uses the view's own window token, so the view must be attached to a window when this
            // is called.
            val imm =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun isDevMode(context: Context): Boolean {
            // FLAG_DEBUGGABLE reflects the installed package's debuggable setting, so this is
            // normally true for debug builds and false for release builds.
            return (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        }

        fun isFirstInstall(context: Context): Boolean {
            // Both timestamps hold the same value until the first update, so equality means the
            // app has not been updated since it was installed. A failed lookup of this app's own
            // package counts as a first install.
            return try {
                val firstInstallTime: Long =
                    context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
                val lastUpdateTime: Long =
                    context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
                firstInstallTime == lastUpdateTime
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                true
            }
        }

        fun isInstallFromUpdate(context: Context): Boolean {
            // This is the exact negation of isFirstInstall: true once an update has moved
            // lastUpdateTime away from firstInstallTime. Its lookup fallback is the matching
            // false.
            return try {
                val firstInstallTime: Long =
                    context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
                val lastUpdateTime: Long =
                    context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
                firstInstallTime != lastUpdateTime
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                false
            }
        }

        fun isLandscape(resources: Resources): Boolean {
            return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }

        @JvmStatic
        fun isLongPressThresholdPassed(
            eventX: Float,
            eventY: Float,
            downTouchPoint: PointF
        ): Boolean {
            // Moving more than 25 px from the down point cancels a pending long press. That is 5
            // px stricter than the 30 px tap limit, so a touch that moves between 25 and 30 px can
            // still be a tap but no longer a long press.
            val distance: Float = dist(downTouchPoint.x, downTouchPoint.y, eventX, eventY)
            return distance > 25
        }

        @JvmStatic
        fun isLongPressThresholdPassed(
            event: MotionEvent,
            downTouchPoint: PointF
        ): Boolean {
            // MotionEvent variant with the same 25 px rule, using the event's view-relative
            // coordinates.
            val distance: Float = dist(downTouchPoint.x, downTouchPoint.y, event.x, event.y)
            return distance > 25
        }


        fun isPackageInstalled(packagename: String, context: Context): Boolean {
            val pm: PackageManager = context.packageManager
            // getPackageInfo throws NameNotFoundException for packages this app cannot see, which
            // gives the false result. GET_ACTIVITIES also loads the activity list, which is then
            // discarded.
            return try {
                pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        fun isScopedStorageEnabled(): Boolean {
            // API 29 (Q) is where scoped storage begins. isSdk29orUp performs the identical check.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        }

        fun isScreenLargeOrXLarge(resources: Resources): Boolean {
            // screenLayout packs several attributes into bit fields. The mask keeps only the size
            // class, so other bits, such as the long-screen flag, cannot affect the comparison.
            val screenLayoutSize: Int = resources.configuration.screenLayout and
                    Configuration.SCREENLAYOUT_SIZE_MASK
            return screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_LARGE ||
                        screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_XLARGE
        }

        fun isSdk29orUp(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        }


        @JvmStatic
        fun isTap(
            eventX: Float,
            eventY: Float,
            eventTime: Long,
            downTime: Long,
            touchDown: PointF
        ): Boolean {
            // Same 500 ms and 30 px test as canBeTap, with identical results for the same inputs.
            return eventTime - downTime <= 500 && dist(
                touchDown.x,
                touchDown.y,
                eventX,
                eventY
            ) <= 30
        }

        @JvmStatic
        fun isTap(event: MotionEvent, touchDown: PointF): Boolean {
            return event.eventTime - event.downTime <= 500 && dist(
                touchDown.x,
                touchDown.y,
                event.x,
                event.y
            ) <= 30
        }

        @JvmStatic
        fun isTapThresholdPassed(
            eventX: Float,
            eventY: Float,
            downTouchPoint: PointF
        ): Boolean {
            // Complement of the distance half of isTap: true once the finger is more than 30 px
            // from the down point, regardless of elapsed time.
            val distance: Float = dist(downTouchPoint.x, downTouchPoint.y, eventX, eventY)
            return distance > 30
        }

        @JvmStatic
        fun isTapThresholdPassed(event: MotionEvent, downTouchPoint: PointF): Boolean {
            val distance: Float = dist(downTouchPoint.x, downTouchPoint.y, event.x, event.y)
            return distance > 30
        }

        fun lerp(fromValue: Float, toValue: Float, progress: Float): Float {
            // progress 0 gives fromValue and 1 gives toValue. Values outside 0..1 are not clamped
            // and extrapolate, so lerp(10f, 20f, 1.5f) is 25.
            return fromValue + progress * (toValue - fromValue)
        }

        fun lerp(fromValue: Int, toValue: Int, progress: Float): Int {
            // toInt truncates the Float result toward zero, so lerp(0, 10, 0.25f) = 2.5 becomes 2
            // and lerp(0, -10, 0.25f) = -2.5 becomes -2.
            return (fromValue + progress * (toValue - fromValue)).toInt()
        }

        fun lockScreenOrientation(activity: Activity) {
            // Keeps the current axis but lets the sensor flip between its two directions, unlike
            // fixOrientation, which pins one exact direction.
            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        }

        fun openGmail(activity: FragmentActivity) {
            // The advertising-id lookup blocks, and the Play services client throws if called on
            // the main thread, so the work starts on Dispatchers.Default. It runs in the
            // activity's lifecycle scope, which cancels it if the activity is destroyed. The id
            // becomes the subject line, and the body lists device details.
            activity.lifecycleScope.launch(context = Dispatchers.Default) {
                val advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(activity).id!!
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.type = "plain/text"
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@apps.example"))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, advertisingId)
                val androidVersion = Build.VERSION.SDK_INT
                val device = Build.MODEL
                val manufacturer = Build.MANUFACTURER
                // FileUtils supplies the internal storage sizes, formatted as display text.
                val freeSpace = FileUtils.formatSize(FileUtils.getAvailableInternalMemorySize())
                val totalSpace = FileUtils.formatSize(FileUtils.getTotalInternalMemorySize())
                emailIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Android version: $androidVersion" +
                        "\nApp version: 8.4.1" +
                        "\nModel: $device" +
                        "\nManufacturer: $manufacturer" +
                        "\nTotal Memory: $totalSpace" +
                        "\nFree memory: $freeSpace" +
                        "\nYour message: "
            )
                // Of the activities that can handle the send intent, the last one whose package
                // ends in .gm or whose class name contains gmail is kept. setClassName then sends
                // the intent straight there; with no match the intent stays generic and the system
                // chooses a handler.
                var gmailAppFound: ResolveInfo? = null

                activity.packageManager.queryIntentActivities(emailIntent, 0).forEach { app ->
                    if (app.activityInfo.packageName.endsWith(".gm") ||
                        app.activityInfo.name.lowercase().contains("gmail")) {
                        gmailAppFound = app
                    }
                }
                gmailAppFound?.let { gmailApp ->
                    emailIntent.setClassName(gmailApp.activityInfo.packageName, gmailApp.activityInfo.name)
                }

                // Starting an activity and showing a Toast must happen on the main thread, so the
                // final step switches back to it. resolveActivity returns null when no installed
                // app accepts the intent; startActivity would throw in that case.
                launch(context = Dispatchers.Main) {
                    if (emailIntent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(emailIntent)
                    } else {
                        Toast.makeText(activity, "No email app", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        fun openPlayStoreDeveloperPage(activity: Activity) {
            // NO_HISTORY keeps the store page out of the back stack once the user leaves it.
            // NEW_DOCUMENT with MULTIPLE_TASK opens the page as its own task in recents.
            val uri: Uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")
            val goToDevPage = Intent(Intent.ACTION_VIEW, uri)
            goToDevPage.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            try {
                activity.startActivity(goToDevPage)
            } catch (e: ActivityNotFoundException) {
                // When no activity accepts the flagged intent, the same web address is started
                // again without the flags.
                activity.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")))
            }
        }

        fun openPlayStoreRate(activity: Activity) {
            // The store app handles the market scheme. When no handler exists, the
            // ActivityNotFoundException branch falls back to the web page for the same package id.
            val uri: Uri = Uri.parse("market://details?id=" + activity.packageName)
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)

            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            try {
                activity.startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + activity.packageName))
                )
            }
        }

        fun openPlayStoreReviewDialog() {
        }

        fun openPlayStoreWithPackageName(
            activity: Activity,
            requestCode: Int,
            packageName: String
        ) {
            // Started for a result, so the caller's onActivityResult receives requestCode when the
            // user returns. The market scheme is tried first, and the https page is the fallback.
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
                activity.startActivityForResult(intent, requestCode)
            } catch (anfe: ActivityNotFoundException) {
                activity.startActivityForResult(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    ), requestCode
                )
            }
        }

        fun openRateUsDialog(fragmentManager: FragmentManager) {
            // Clears the shouldOpenRateUsNewNew flag before showing the dialog, so the flag stays
            // false even if the user dismisses the dialog at once.
            val rateUsDialogFragment = RateUsDialogFragment()
            Prefs.putBoolean("shouldOpenRateUsNewNew", false)
            rateUsDialogFragment.show(fragmentManager, "rateUsDialogFragment")
        }


        @JvmStatic
        fun reload(activity: Activity) {
            // Restarts the activity with its own intent and no visible transition. The transition
            // override is applied both before and after finish, and NO_ANIMATION suppresses the
            // new instance's opening animation. The flag stays on activity.intent, so later starts
            // of that same Intent object also skip animation.
            activity.overridePendingTransition(0, 0)
            activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.finish()
            activity.overridePendingTransition(0, 0)
            activity.startActivity(activity.intent)
        }

        fun rotateBitmapToVertical(context: Context, source: Bitmap, uri: Uri?): Bitmap? {
            var exif: ExifInterface? = null
            // A null uri returns null before any EXIF data is read.
            uri ?: return null
            // From API 29 the EXIF data is read from the content resolver stream, because raw file
            // paths are generally not readable under scoped storage; use closes the stream. Below
            // API 29 exif stays null, and the next block falls back to a path from
            // FileUtils.getPath.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    context.contentResolver.openInputStream(uri).use {
                        exif = ExifInterface(it!!)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    return null
                }
            }
            try {
                val file = exif ?: ExifInterface(FileUtils.getPath(context, uri) ?: "")
                val orientation: Int =
                    file.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

                // ORIENTATION_ROTATE_90 rotates the matrix 90 degrees clockwise, so a 4000 × 3000
                // source comes out 3000 × 4000. Tags that map to 0 degrees leave the copy in the
                // source orientation.
                val rotate = exifToDegrees(orientation)
                val matrix = Matrix()
                if (orientation != 0) {
                    // if the orientation is not 0, we have to do a rotation.
                    matrix.preRotate(rotate.toFloat())
                }
                return Bitmap.createBitmap(
                    source, 0, 0,
                    source.width, source.height, matrix, true
                )
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
        }

        fun sendEmail(activity: Activity, emailText: String, subject: String) {
            // Connectivity is checked first; when offline, a toast replaces the mail attempt.
            // ACTION_VIEW on a mailto URI opens a mail composer, and the extras prefill the
            // subject and body. A missing mail app is caught and reported with a toast.
            if (checkInternetConnection(activity)) {
                try {
                    val uri: Uri = Uri.parse("mailto:feedback@apps.example")
                    val i = Intent(Intent.ACTION_VIEW, uri)
                    i.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@apps.example"))
                    i.putExtra(Intent.EXTRA_SUBJECT, subject)
                    i.putExtra(Intent.EXTRA_TEXT, emailText)
                    activity.startActivity(i)
                } catch (error: ActivityNotFoundException) {
                    Toast.makeText(activity,
                        activity.getString(R.string.error_msg_no_email_app),
                        Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.no_internet_title),
                    Toast.LENGTH_SHORT).show()
            }
        }


        @BindingAdapter("activated")
        @JvmStatic
        fun setActivated(view: ViewGroup, activated: Boolean) {
            // Binding adapter for the activated layout attribute; the activated state drives
            // state-list drawables and colors on the group.
            view.isActivated = activated
        }

        @BindingAdapter("enabled")
        @JvmStatic
        fun setEnabled(view: View, enabled: Boolean) {
            // Handles the enabled layout attribute by delegating to
            // AnimationUtil.setViewEnabledSemiAlpha rather than setting isEnabled directly.
            AnimationUtil.setViewEnabledSemiAlpha(view, enabled)
        }


        @BindingAdapter("enabledAnimated")
        @JvmStatic
        fun setEnabledAnimated(view: View, enabled: Boolean) {
            // Handles the enabledAnimated layout attribute by delegating to
            // AnimationUtil.setViewEnabledAnimated.
            AnimationUtil.setViewEnabledAnimated(view, enabled)
        }

        @BindingAdapter("enabledNoHide")
        @JvmStatic
        fun setEnabledNoHide(view: View, enabled: Boolean) {
            // Sets only the enabled flag, without the AnimationUtil handling used by the other
            // enabled adapters.
            view.isEnabled = enabled
        }

        @BindingAdapter("repeatListener")
        @JvmStatic
        fun setRepeatListener(view: View, repeatListener: RepeatListener?) {
            // Replaces any existing touch listener on the view. Binding a null listener clears it.
            view.setOnTouchListener(repeatListener)
        }

        fun setOrientation(activity: Activity): Boolean {
            // Large and extra-large screens may take any orientation the user and sensor allow,
            // including reverse portrait; smaller screens are held in portrait. Both paths return
            // true.
            val isLargeOrXLarge = isScreenLargeOrXLarge(activity.resources)
            if (isLargeOrXLarge) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            } else {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            return true
        }

        @BindingAdapter("selected")
        @JvmStatic
        fun setSelected(view: View, selected: Boolean) {
            // Maps the selected layout attribute straight onto View.isSelected, which state-list
            // resources react to.
            view.isSelected = selected
        }

        /**
         * share text through the system chooser
         */
        fun shareText(activity: Activity, text: String) {
            // Wraps a plain-text send intent in a chooser titled from share_app_link. The chooser
            // appears every time, even if the user has saved a default app.
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, text)
                type = "text/plain"
            }
            val shareIntent = Intent.createChooser(
                sendIntent,
                activity.getString(R.string.share_app_link)
            )
            activity.startActivity(shareIntent)
        }


        fun showAlertDialog(
            context: Context,
            positiveText: String,
            negativeText: String,
            title: String?,
            message: String,
            positiveClick: DialogInterface.OnClickListener,
            negativeClick: DialogInterface.OnClickListener?
        ) {
            // Not cancelable, so back presses and outside touches do not dismiss the dialog, and
            // the user must pick a button. Either button dismisses it after running its listener.
            // A null negative listener just dismisses, and a null title shows no title area.
            AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveClick)
                .setNegativeButton(negativeText, negativeClick)
                .setCancelable(false)
                .show()
        }

        /**
         * shows dialog that opens app settings so the user can grant the permission
         */
        fun showNeverAskDialog(activity: Activity, messageGoSettings: String, requestCode: Int) {
            // The Settings button opens this app's details screen in system settings, identified
            // by a package Uri, and the result returns under requestCode. Cancel has no listener
            // and only dismisses.
            showAlertDialog(
                activity,
                activity.getString(R.string.settings),
                activity.getString(R.string.cancel),
                null, messageGoSettings,
                { dialog, which ->
                    val pickerIntent = Intent()
                    pickerIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    pickerIntent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivityForResult(pickerIntent, requestCode)
                },
                null
            )
        }

        fun showSoftKeyboard(view: View) {
            val imm =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_IMPLICIT marks the request as not explicitly asked for by the user, so the
            // system may decline it. The view should already have focus and be attached to a
            // window.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

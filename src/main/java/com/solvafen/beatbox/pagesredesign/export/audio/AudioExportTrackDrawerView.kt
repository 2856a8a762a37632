/*
 * Draws one waveform track for the audio export preview, overlays the already-played part, and
 * turns short taps into seeks. setup must run first: it stores the view model, wraps a
 * WaveformDrawer for the track's first sample in a DrawerHolder, registers the pan detector, and
 * fixes the height to the track dimension. setPlayhead writes playheadMs into that drawer and
 * redraws, and onDraw reads it back to size the overlay. onTouchEvent keeps its own down point,
 * down time and drag flag, then passes every non-null event to gestureManager.
 */
package com.solvafen.beatbox.pagesredesign.export.audio

import drawing.DrawerHolder

import exportaudio.ExportAudioController
import exportaudio.GesturesListener
import exportaudio.WaveformDrawer

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.solvafen.beatbox.R

import listeners.DrawerListener

import touch.TouchDispatcher

import waveform.WaveformMath

import gestures.DetectorGroup
import gestures.GestureRecognizer
import gestures.PanGestureDetector

class AudioExportTrackDrawerView : View {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val panGestureDetector: PanGestureDetector
    var gesturesListener: GesturesListener? = null
    private var drawer: DrawerHolder? = null
    var audioSpeedViewModel: ExportAudioViewModel? = null
    /**
     * Requesting layout makes onMeasure apply the new width.
     */
    var drawerWidth = 0
        set(value) {
            field = value
            requestLayout()
        }
    var drawerHeight = 0
    private val gestureManager = TouchDispatcher(24)
    private val trackHeight = context.resources.getDimensionPixelSize(R.dimen.export_preview_track_height)
    private val touchPoint = PointF()
    private var touchDownTime: Long = 0
    private var dragged: Boolean = false
    /**
     * Set only through setMoving. It enables drag detection and blocks tap seeking.
     */
    private var isMoving: Boolean = false

    init {
        val detectorsListener = DrawerListener(this, 2)
        val gestureDispatcher = TouchDispatcher(detectorsListener)
        panGestureDetector = PanGestureDetector(gestureDispatcher, context.resources.displayMetrics.density)
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    fun setup(audioSpeedViewModel: ExportAudioViewModel) {
        this.audioSpeedViewModel = audioSpeedViewModel

        // With no track, no drawer is made and onDraw draws nothing.
        if (this.audioSpeedViewModel!!.track != null) {
            val d = DrawerHolder(4, false)
            val width = context.resources.displayMetrics.widthPixels
            val sample = this.audioSpeedViewModel!!.track!!.sampleAt(0)
            // A null first sample leaves the holder without content, so onDraw skips it.
            if (sample != null) {
                d.content = WaveformDrawer(context, sample, 0)
            }
            drawer = d
            invalidate()
        }
        gestureManager.reset()
        gestureManager.addDetector(panGestureDetector)
        (gestureManager.groups as ArrayList<Any>).add(DetectorGroup(panGestureDetector, arrayOf<GestureRecognizer>()))
        drawerHeight = trackHeight
        // Needs existing layout params, so the view must already be attached to or inflated into a
        // parent.
        layoutParams.height = drawerHeight
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Until setup runs, the default measurement stands. Afterwards the width comes from
        // drawerWidth and ignores the spec, staying 0 until that is set.
        if (audioSpeedViewModel != null) {
            drawerHeight = trackHeight
            setMeasuredDimension(drawerWidth, drawerHeight)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (drawer != null && drawer!!.content != null) {
            val d = drawer!!.content as WaveformDrawer
            d.sample.let {

                // One line per pixel of the sample's duration.
                d.lineCount = WaveformMath.msToPixels(it.durationMs)
                WaveformMath.msToPixels(it.sourceDurationMs)

                val paint = d.paint

                paint.alpha = 200

                var trackOffset = 0f
                if (it.hasOffset()) {
                    trackOffset = it.offset * d.offsetScale
                }
                val sampleNum = 0
                // The range is inclusive, so a loopCount of 2 gives three passes.
                for (i in 0..it.loopCount) {
                    val bufOffset = 0
                    try {
                        val totalBytesPerSample = d.lineCount

                        d.fillLines(trackOffset, sampleNum, totalBytesPerSample)

                        // drawLines reads four floats per segment, so it takes 4 × lineCount
                        // values from the start of lines.
                        canvas.drawLines(d.lines, bufOffset, 4 * totalBytesPerSample, paint)

                        // Overlay the part of the waveform that has already been played
                        if ((WaveformMath.pixelsPer250Ms / 250.0 * d.playheadMs).toFloat().toInt() > 0) {
                            // The played width is pixelsPer250Ms / 250 × playheadMs, capped at
                            // lineCount. If pixelsPer250Ms were 50, a 1000 ms playhead would cover
                            // 200 lines.
                            canvas.drawLines(d.lines, 0, 4 * Math.min((WaveformMath.pixelsPer250Ms / 250.0 * d.playheadMs).toFloat().toInt(), totalBytesPerSample), d.playedPaint)
                        }
                    } catch (ex: ArrayIndexOutOfBoundsException) {
                        // The rest of that pass is skipped and drawing continues with the next
                        // pass.
                        ex.printStackTrace()
                    }
                }
            }
        }
    }



    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return true
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // A drag counts only while moving and while the pan state is neither 1 nor 5. Once
                // the pointer strays more than 30 px from the down point, it is a drag.
                if (panGestureDetector.state != 1
                        && panGestureDetector.state != 5
                        && isMoving) {
                    val tX = event.x
                    val tY = event.y
                    val dx = touchPoint!!.x - tX
                    val dy = touchPoint!!.y - tY
                    val d = Math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()
                    if (d > 30) {
                        dragged = true
                    }
                }
            }
            MotionEvent.ACTION_DOWN -> {
                touchPoint!!.set(event.x, event.y)
                touchDownTime = System.currentTimeMillis()
                dragged = false
            }
            MotionEvent.ACTION_UP -> {
                val duration = System.currentTimeMillis() - touchDownTime
                val tX = event.x
                val tY = event.y
                val dx = touchPoint.x - tX
                val dy = touchPoint.y - tY
                val k = Math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()
                // A tap needs under 300 ms, under 30 px of travel and no drag: 200 ms with 10 px
                // seeks, while 400 ms does not.
                if (duration < 300 && k < 30 && !dragged) {
                    if (!isMoving) {
                        // A short tap seeks playback to the touched position
                        var position = WaveformMath.pixelsToMs(event.x)
                        if (gesturesListener != null) {
                            // Requires the listener to be a DrawerListener whose target is an
                            // ExportAudioController, otherwise the casts throw.
                            val controller = (gesturesListener as DrawerListener).target as ExportAudioController
                            val sample = controller.getViewModel().sample
                            // Clamps to 0..durationMs, so -50 becomes 0. With no sample the upper
                            // bound is the position itself, and only negative values change.
                            position = position.coerceIn(0, sample?.durationMs ?: position)
                            controller.getViewModel().setPlaybackMS(position)
                            controller.getViewModel().seekTo(position)
                            controller.onSeek(position)
                            controller.binding?.trackDrawerView?.setPlayhead(position.toFloat())
                        }
                    }
                }
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        gestureManager.onTouchEvent(event)
        return true
    }

    fun setMoving(isMoving: Boolean) {
        this.isMoving = isMoving
    }

    fun setPlaying(isPlaying: Boolean) {
    }

    fun setPlayhead(milisecond: Float) {
        // Without content, only the redraw happens.
        if (drawer != null && drawer!!.content != null) {
            (drawer!!.content as WaveformDrawer).playheadMs = milisecond
        }
        invalidate()
    }
}

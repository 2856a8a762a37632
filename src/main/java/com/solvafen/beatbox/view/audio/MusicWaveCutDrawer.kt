/*
 * Draws the cut selection mask over a MusicWaveView and turns touches into cut-marker gestures for
 * a CutMaskTouchListener. The marker pixel positions are recomputed on every read from the
 * millisecond markers of the view's musicTrackWrapper, so drawing and hit-testing always reflect
 * the current markers. getCutTouchDownMode classifies a touch x into a TouchType.
 * handleCutModeTouch then reads that type back from the view and forwards down, move and up events
 * to the listener, sharing touchType, previousTouchType, previousTouchPoint and touchDownPoint
 * with the view. The listener must be set before touches arrive, because the handler dereferences
 * it with !!.
 */
package com.solvafen.beatbox.view.audio

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.core.content.ContextCompat

import com.solvafen.beatbox.R
import com.solvafen.beatbox.model.local.musictrack.MusicTrack
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants

class MusicWaveCutDrawer(var musicWaveView: MusicWaveView) {
	private var cutMaskTouchListener: MusicWaveView.CutMaskTouchListener? = null

	private val cutBorderPaint: Paint
	private var cutFillPaint: Paint
	private val cropMaskOutsideLeftRect: RectF = RectF()
	private val cropMaskOutsideRightRect: RectF = RectF()
	private val cropMaskInsideRect: RectF = RectF()

	var cutMaskType: MusicWaveView.CutMaskType = MusicWaveView.CutMaskType.INSIDE
	var bottomDividerHeight: Float = 0f
	var cutMarkerWidth: Float = 0f
	private var isDragMarkersTogether: Boolean = false
	private var cutMarkerPadding: Int = 0
	private var maskMargin: Int = 0
	/**
	 * Adds the millisecond position of sample 0 (or 0 when the track has no samples) to the end
	 * marker, then converts the sum to pixels. Returns 0 when the view has no wrapper.
	 */
	val cutEndMarkerPX: Int
		get() {
			val musicTrackWrapper = musicWaveView.musicTrackWrapper
			return if (musicTrackWrapper != null) {
				TimeLineConstants.milliSecsToPixels(musicTrackWrapper.cutEndMarkerMS.toLong() + (
						if (musicTrackWrapper.track.samplesCount != 0) musicTrackWrapper.track
								.getSampleByPosition(0).positionMS else 0
						)
				)
			} else 0
		}

	/**
	 * Converts only the start marker to pixels, then adds the track's first-sample offset, which
	 * is already in pixels. Returns 0 without a wrapper.
	 */
	val cutStartMarkerPX: Int
		get() {
			val musicTrackWrapper = musicWaveView.musicTrackWrapper
			return if (musicTrackWrapper != null) {
				TimeLineConstants.milliSecsToPixels(musicTrackWrapper.cutStartMarkerMS.toLong()) +
						musicTrackWrapper.track.firstSamplePositionWithStartOffsetPX
			} else 0
		}


	init {
		val context = musicWaveView.context

		this.cutBorderPaint = Paint()
		this.cutFillPaint = Paint()

		this.cutMarkerPadding =
				context.resources.getDimensionPixelSize(R.dimen.crop_marker_touch_padding)
		this.cutMarkerWidth = context.resources.getDimension(R.dimen.selection_marker_width)

		this.bottomDividerHeight =
				context.resources.getDimension(R.dimen.track_bottom_divider_height)
		this.maskMargin = context.resources.getDimensionPixelSize(R.dimen.crop_mask_margin)

		this.cutFillPaint = Paint().apply {
			color = ContextCompat.getColor(context, R.color.cut_mask_fill_paint)
		}

		this.cutBorderPaint.apply {
			style = Paint.Style.STROKE
			strokeWidth = cutMarkerWidth
			color = ContextCompat.getColor(context, R.color.cut_mask_border_color)
		}

	}



	/**
	 * INSIDE draws one rectangle between the two markers. OUTSIDE draws two: one from the
	 * first-sample offset to the start marker, and one from the end marker to
	 * firstSampleDurationPX. Every rectangle is first stroked with the border paint, then inset
	 * and filled.
	 */
	fun drawCutSelectionMask(canvas: Canvas, track: MusicTrack) {
		val top = musicWaveView.measuredHeight - cutMarkerWidth
		val bottom = musicWaveView.measuredHeight - cutMarkerWidth / 2 -
				bottomDividerHeight
		val left = (cutMarkerWidth / 2).toFloat()
		val cropStartMarkerLeft = cutStartMarkerPX.toFloat()
		val cropEndMarkerLeft = cutEndMarkerPX.toFloat()
		val markerWidth = (cutMarkerWidth / 2).toFloat()

		if (cutMaskType == MusicWaveView.CutMaskType.INSIDE) {

			cropMaskInsideRect.set(cropStartMarkerLeft, left, cropEndMarkerLeft, bottom)
			canvas.drawRoundRect(cropMaskInsideRect,
					12f, 12f, cutBorderPaint)
			// Insetting by half the marker width keeps the fill inside the centred stroke. For
			// example, a marker width of 4 gives an inset of 2 on each side.
			cropMaskInsideRect.inset(markerWidth, markerWidth)
			canvas.drawRoundRect(cropMaskInsideRect,
					12f, 12f, cutFillPaint)

		} else {

			val leftMaskLeft = track.firstSamplePositionWithStartOffsetPX.toFloat()
			cropMaskOutsideLeftRect.set(leftMaskLeft, left, cropStartMarkerLeft, bottom)
			canvas.drawRoundRect(cropMaskOutsideLeftRect,
					12f, 12f, cutBorderPaint)
			cropMaskOutsideLeftRect.inset(markerWidth, markerWidth)
			canvas.drawRoundRect(cropMaskOutsideLeftRect,
					12f, 12f, cutFillPaint)


			val rightMaskRight = track.firstSampleDurationPX.toFloat()

			cropMaskOutsideRightRect.set(cropEndMarkerLeft, left, rightMaskRight,
					bottom)
			canvas.drawRoundRect(cropMaskOutsideRightRect,
					12f, 12f, cutBorderPaint)
			cropMaskOutsideRightRect.inset(markerWidth, markerWidth)
			canvas.drawRoundRect(cropMaskOutsideRightRect,
					12f, 12f, cutFillPaint)
		}
	}

	/**
	 * The zones are checked in order and their bounds are exclusive, so where the two marker zones
	 * overlap, the left marker wins. For example, with start 100, width 4 and padding 10, the left
	 * zone is (90, 114). With end 300, the right zone is (286, 310). A point between the markers
	 * but outside both zones is CUT_MASK; anything else is TRACK.
	 */
	fun getCutTouchDownMode(x: Float): MusicWaveView.TouchType {
		return when {
			x > cutStartMarkerPX - cutMarkerPadding && x <
					cutStartMarkerPX + cutMarkerWidth + cutMarkerPadding-> MusicWaveView
					.TouchType.CUT_LEFT_MARKER

			x < cutEndMarkerPX + cutMarkerPadding && x > cutEndMarkerPX -
					cutMarkerWidth - cutMarkerPadding -> MusicWaveView.TouchType.CUT_RIGHT_MARKER

			(x > cutStartMarkerPX && x < cutEndMarkerPX) -> MusicWaveView
					.TouchType.CUT_MASK

			else -> MusicWaveView.TouchType.TRACK
		}
	}

	/**
	 * Events are ignored while the view's touchType is null. The method always returns true, so
	 * the event counts as consumed.
	 */
	fun handleCutModeTouch(eventX: Float, eventY: Float,
	                       actionMasked: Int, downTime: Long, eventTime: Long): Boolean {
		val previousTouchType = musicWaveView.touchType
		when (actionMasked) {
			MotionEvent.ACTION_DOWN -> {
				if (previousTouchType != null)
					cutMaskTouchListener!!.onCutMaskTouchDown(eventX, previousTouchType)
			}
			MotionEvent.ACTION_MOVE -> {
				if (previousTouchType != null) {
					// Once the press has outlasted the tap timeout on a marker, the marker type is
					// remembered, but only while the track is not playing.
					if (eventTime - downTime > ViewConfiguration.getTapTimeout()
							&& musicWaveView.touchType != MusicWaveView.TouchType.TRACK &&
							musicWaveView.touchType != MusicWaveView.TouchType.CUT_MASK) {

						val musicTrackWrapper =
								musicWaveView.musicTrackWrapper
						if (musicTrackWrapper != null && !musicTrackWrapper.isPlaying) {
							musicWaveView.previousTouchType = previousTouchType
						}
					}

					// Sends the x delta since the last point, then stores this point so the next
					// move reports only the new increment.
					cutMaskTouchListener!!.onCutMaskTouchMove(eventX - musicWaveView
							.previousTouchPoint.x, previousTouchType)
					musicWaveView.previousTouchPoint.set(eventX, eventY)
				}
			}
			MotionEvent.ACTION_UP -> if (previousTouchType != null) {
				if (musicWaveView.touchType != MusicWaveView.TouchType.TRACK
						&& musicWaveView.touchType != MusicWaveView.TouchType.CUT_MASK) {
					musicWaveView.previousTouchType = previousTouchType
					musicWaveView.invalidate()
				}

				// When the track is not playing, a tap reports the view's stored
				// previousTouchType, which may come from an earlier gesture, rather than the
				// current type.
				if (CommonUtils.isTap(eventX, eventY, eventTime, downTime,
								musicWaveView.touchDownPoint)) {

					val musicTrackWrapper =
							musicWaveView.musicTrackWrapper
					if (musicTrackWrapper != null && !musicTrackWrapper.isPlaying) {
						cutMaskTouchListener!!.onCutMaskTouchUp(eventX, true,
								musicWaveView.previousTouchType)
					} else {
						cutMaskTouchListener!!.onCutMaskTouchUp(eventX, true, previousTouchType)
					}

				} else {
					cutMaskTouchListener!!.onCutMaskTouchUp(eventX, false, previousTouchType)
				}
			}
		}
		return true
	}

	fun isDragMarkersTogether(): Boolean {
		return isDragMarkersTogether
	}

	fun onZoomChange() {

	}

	fun setCutModeTouchListener(cutModeTouchListener: MusicWaveView.CutMaskTouchListener?) {
		this.cutMaskTouchListener = cutModeTouchListener
	}

	/**
	 * Redraws so the view reflects the new setting.
	 */
	fun setDragMarkersTogether(dragMarkersTogether: Boolean) {
		isDragMarkersTogether = dragMarkersTogether
		musicWaveView.invalidate()
	}

	fun toggleCutMaskType() {
		val musicTrackWrapper = musicWaveView.musicTrackWrapper
		cutMaskType = if (cutMaskType == MusicWaveView.CutMaskType.INSIDE)
			MusicWaveView.CutMaskType.OUTSIDE
		else
			MusicWaveView.CutMaskType.INSIDE

		// Copies the new mask type onto the wrapper so it stays with the track, then redraws.
		musicTrackWrapper?.cutMaskType = cutMaskType

		musicWaveView.invalidate()
	}
}

/*
 * Provides stateless helpers for Android view animations: alpha fades, slides by pixel offsets,
 * layout size and margin changes, RecyclerView scrolling and repeating shakes. Fades and slides go
 * through the view's ViewPropertyAnimator. Size, margin and scroll changes run a ValueAnimator
 * whose update listener writes each frame into layout params or the scroll offset. Many helpers
 * start only when the view sits at an exact alpha, position or size, so paired calls such as hide
 * and show, or fade and show, act as toggles between those states and do nothing when repeated.
 * Optional Runnable callbacks run from the animator's end event.
 */
package com.solvafen.beatbox.utils.common

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.R
import com.solvafen.beatbox.callback.listeners.common.SimpleAnimatorListener
import com.solvafen.beatbox.utils.constant.AnimationConstants

object AnimationUtil {
    fun animateFromOneTextToAnother(textView: TextView, nextText: String) {
        // Fades the text out over 250 ms and swaps it only once it is invisible. It then fades
        // back in over another 250 ms, so a full change takes about 500 ms.
        textView.animate()
            .alpha(0f)
            .setDuration(250)
            .setListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    textView.text = nextText
                    // animate() returns the same ViewPropertyAnimator, which keeps its listener
                    // between runs. The listener is cleared here; otherwise the end of the fade-in
                    // would run this callback again and restart the swap.
                    textView.animate()
                        .alpha(1f)
                        .setDuration(250)
                        .setListener(null)
                        .start()
                }
            })
            .start()
    }

    fun animatePlayAllButtonToBottom(
        context: Context,
        playAllButton: View,
        scrollButtonsContainer: View,
        stopPauseAllContainer: View
    ) {
        val resources = context.resources
        // If both calls to isScreenLargeOrXLarge return the same result, this test reduces to a
        // non-large screen in landscape. In that case the three views slide sideways; in every
        // other case they slide down.
        if (!CommonUtils.isScreenLargeOrXLarge(resources!!) &&
            (CommonUtils.isScreenLargeOrXLarge(resources) || CommonUtils.isLandscape(resources))
        ) {
            // The shift is one bottom button size, e.g. 56 px moves a view from x = 400 to x =
            // 456.
            val dX = context.resources.getDimensionPixelSize(R.dimen.bottom_common_button_size)
            animateViewX(playAllButton, dX, AnimationConstants.PLAY_ALL_BUTTON_TO_BOTTOM_DURATION)
            animateViewX(stopPauseAllContainer, dX, AnimationConstants.PLAY_ALL_BUTTON_TO_BOTTOM_DURATION)
            animateViewX(scrollButtonsContainer, dX, AnimationConstants.PLAY_ALL_BUTTON_TO_BOTTOM_DURATION)
        } else {
            val dY = context.resources.getDimensionPixelSize(R.dimen.bottom_common_button_size)
            animateViewY(playAllButton, dY, AnimationConstants.PLAY_ALL_BUTTON_TO_BOTTOM_DURATION)
            animateViewY(stopPauseAllContainer, dY, AnimationConstants.PLAY_ALL_BUTTON_TO_BOTTOM_DURATION)
            animateViewY(scrollButtonsContainer, dY, AnimationConstants.PLAY_ALL_BUTTON_TO_BOTTOM_DURATION)
        }
    }

    fun animatePlayAllButtonToTop(
        context: Context,
        playAllButton: View,
        scrollButtonsContainer: View,
        stopPauseAllContainer: View
    ) {
        // Uses the same offset and orientation test as animatePlayAllButtonToBottom, but negated.
        // Calling it after that method therefore returns the views to where they started, provided
        // no earlier slide is still running.
        val dp = context.resources.getDimensionPixelSize(R.dimen.bottom_common_button_size)
        val resources = context.resources
        if (!CommonUtils.isScreenLargeOrXLarge(resources!!) &&
            (CommonUtils.isScreenLargeOrXLarge(resources) || CommonUtils.isLandscape(resources))
        ) {
            animateViewX(playAllButton, -dp, AnimationConstants.PLAY_ALL_BUTTON_TO_TOP_DURATION)
            animateViewX(stopPauseAllContainer, -dp, AnimationConstants.PLAY_ALL_BUTTON_TO_TOP_DURATION)
            animateViewX(scrollButtonsContainer, -dp, AnimationConstants.PLAY_ALL_BUTTON_TO_TOP_DURATION)
        } else {
            animateViewY(playAllButton, -dp, AnimationConstants.PLAY_ALL_BUTTON_TO_TOP_DURATION)
            animateViewY(stopPauseAllContainer, -dp, AnimationConstants.PLAY_ALL_BUTTON_TO_TOP_DURATION)
            animateViewY(scrollButtonsContainer, -dp, AnimationConstants.PLAY_ALL_BUTTON_TO_TOP_DURATION)
        }
    }

    fun animateProgressBarProgress(progressBar: ProgressBar, toProgress: Int, fromProgress: Int) {
    }

    fun animateViewAlphaWithoutDisable(view: View, toValue: Float, fromValue: Float) {
        // Runs only when the current alpha equals fromValue exactly, so a view caught mid-fade or
        // at another alpha is left untouched. Unlike animationViewAlpha, it leaves isEnabled
        // alone.
        if (view.alpha == fromValue) {
            view.alpha = fromValue
            view.animate()
                .alpha(toValue)
                .setDuration(150)
                .setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Writes toValue directly at the end, so the final alpha does not depend
                        // on the last animated frame.
                        view.alpha = toValue
                    }
                })
                .start()
        }
    }
    fun animateViewHeight(view: View, fromValue: Int, toValue: Int, onAnimationEnd: Runnable?) {
        // Interpolates the pixel height from fromValue to toValue over 200 ms. Each frame writes
        // the height into the existing layout params and reassigns them, which requests a new
        // layout so the change shows. The view must already have layout params.
        val valueAnimator = ValueAnimator.ofInt(fromValue, toValue)

        valueAnimator.duration = 200
        valueAnimator.addUpdateListener {
            val lp = view.layoutParams
            lp.height = it.animatedValue as Int
            view.layoutParams = lp
        }
        valueAnimator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The optional callback fires once, after the animator ends.
                onAnimationEnd?.run()
            }
        })
        valueAnimator.start()
    }

    fun animateViewMarginTop(view: View, fromValue: Int, toValue: Int, duration: Int) {
        // The cast throws ClassCastException unless the params are RelativeLayout.LayoutParams.
        // Nothing animates unless the top margin currently equals fromValue; each frame rewrites
        // the top margin from the animated value and passes the other margins as read.
        val valueAnimator = ValueAnimator.ofInt(fromValue, toValue).setDuration(duration.toLong())
        val params = view.layoutParams as RelativeLayout.LayoutParams
        if (params.topMargin == fromValue) {
            valueAnimator.addUpdateListener {
                params.setMargins(params.marginStart, it.animatedValue as Int, params.marginEnd, params.bottomMargin)
                view.layoutParams = params
            }
            valueAnimator.start()
        }
    }

    fun animateViewToPosition(view: View, x: Int, y: Int) {
        // Both slides are relative: x and y are offsets added to the current position. For
        // example, x = 10 and y = -20 move the view right 10 px and up 20 px over 150 ms.
        animateViewX(view, x, 150)
        animateViewY(view, y, 150)
    }

    fun animateViewWidth(view: View, fromValue: Int, toValue: Int, onAnimationEnd: Runnable?) {
        // Width counterpart of animateViewHeight, with the same 200 ms duration, layout-param
        // handling and end callback.
        val valueAnimator = ValueAnimator.ofInt(fromValue, toValue)
        valueAnimator.duration = 200
        valueAnimator.addUpdateListener {
            val lp = view.layoutParams
            lp.width = it.animatedValue as Int
            view.layoutParams = lp
        }
        valueAnimator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                onAnimationEnd?.run()
            }
        })
        valueAnimator.start()
    }

    fun animateViewX(view: View, startX: Float, endX: Float) {
        // Skips the work when the view is already at endX. It also starts only when no
        // android.view.animation Animation is attached to the view; the move lasts 100 ms.
        if (view.x == endX) {
            return
        }

        if (view.animation == null) {
            view.animate().xBy(startX).x(endX).setDuration(100).start()
        }
    }

    fun animateViewX(view: View, dX: Int, duration: Int) {
        // The target comes from the current x at call time, e.g. x = 100 and dX = 48 give a target
        // of 148. If an earlier slide is still running, the new target is based on that slide's
        // intermediate position.
        view.animate()
            .x(view.x + dX)
            .setDuration(duration.toLong())
            .start()
    }

    fun animateViewY(view: View, dY: Int, duration: Int) {
        // Vertical twin of the pixel-offset animateViewX; the same call-time rule applies to
        // view.y.
        view.animate()
            .y(view.y + dY)
            .setDuration(duration.toLong())
            .start()
    }

    fun animationViewAlpha(view: View, toValue: Float, fromValue: Float) {
        // Fades in only 50 ms. At the end it disables the view when alpha went down and enables it
        // when alpha went up, e.g. 1 to 0.5 leaves it disabled; setViewEnabledAnimated relies on
        // this.
        if (view.alpha == fromValue) {
            view.alpha = fromValue
            view.animate()
                .alpha(toValue)
                .setDuration(50)
                .setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view.alpha = toValue

                        if (toValue < fromValue) {
                            view.isEnabled = false
                        } else {
                            view.isEnabled = true
                        }
                    }
                })
                .start()
        }
    }

    fun collapseTrack(context: Context, view: View, onAnimationEnd: Runnable?) {
        val collapsedHeight = context.resources.getDimensionPixelSize(R.dimen.track_collapsed_height)
        // Animates from the current measured height to the collapsed dimension over 200 ms.
        if (view.height != collapsedHeight) { // Animate only if height is not the same as we wish.
            val valueAnimator = ValueAnimator.ofInt(view.height, collapsedHeight)
            valueAnimator.duration = 200
            valueAnimator.addUpdateListener {
                val lp: ViewGroup.LayoutParams?
                val animatedValue = it.animatedValue
                // A view without layout params gets new ones with wrap-content width and the
                // animated height. Otherwise the height is written into the existing params.
                lp = if (view.layoutParams == null) {
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, animatedValue as Int)
                } else {
                    view.layoutParams.height = it.animatedValue as Int
                    view.layoutParams
                }
                // Reassigning the params requests a layout, so each frame's height takes effect.
                view.layoutParams = lp
            }
            valueAnimator.addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    onAnimationEnd?.run()
                }
            })
            valueAnimator.start()
        }
    }

    fun expandTrack(context: Context, view: View, onAnimationEnd: Runnable?) {
        val expandedHeight = context.resources.getDimensionPixelSize(R.dimen.track_expanded_height)
        // Mirror of collapseTrack that targets the expanded dimension, with the same null
        // layout-param handling. A view that has not been laid out yet reports height 0, so its
        // animation starts from 0.
        if (view.height != expandedHeight) { // Animate only if height is not the same as we wish.
            val valueAnimator = ValueAnimator.ofInt(view.height, expandedHeight)
            valueAnimator.duration = 200
            valueAnimator.addUpdateListener {
                val lp: ViewGroup.LayoutParams?
                val animatedValue = it.animatedValue
                lp = if (view.layoutParams == null) {
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, animatedValue as Int)
                } else {
                    view.layoutParams.height = it.animatedValue as Int
                    view.layoutParams
                }
                view.layoutParams = lp
            }
            valueAnimator.addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    onAnimationEnd?.run()
                }
            })
            valueAnimator.start()
        }
    }

    fun fadeShowViewIcon(view: View, fade: Boolean) {
        // Switches a view between half-transparent and fully opaque. Each branch acts only if the
        // view is at the opposite exact alpha.
        if (fade) {
            fadeView(view)
        } else {
            showView(view)
        }
    }

    fun fadeView(view: View) {
        // Halves opacity only from exactly 1, over 150 ms, without disabling the view.
        if (view.alpha == 1f) {
            animateViewAlphaWithoutDisable(view, .5f, 1f)
        }
    }

    fun hideCancelDoneButtons(cancelBtn: View, doneBtn: View, width: Int, height: Int, resources: Resources) {
        // In the non-large landscape case, when cancelBtn sits at y = 0, cancelBtn slides up by
        // its own height and doneBtn slides to y = height. Otherwise, when cancelBtn sits at x =
        // 0, they slide sideways to minus its width and to x = width. The guard makes repeated
        // calls no-ops once the buttons have moved.
        if (!CommonUtils.isScreenLargeOrXLarge(resources) &&
            (CommonUtils.isScreenLargeOrXLarge(resources) || CommonUtils.isLandscape(resources))
        ) {
            if (cancelBtn.y == 0f) {
                cancelBtn.animate().setDuration(AnimationConstants.HIDE_DONE_CANCEL_BUTTON_DURATION.toLong()).y(-cancelBtn.height.toFloat()).start()
                doneBtn.animate().setDuration(AnimationConstants.HIDE_DONE_CANCEL_BUTTON_DURATION.toLong()).y(height.toFloat()).start()
            }
        } else {
            if (cancelBtn.x == 0f) {
                cancelBtn.animate().setDuration(AnimationConstants.HIDE_DONE_CANCEL_BUTTON_DURATION.toLong()).x(-cancelBtn.width.toFloat()).start()
                doneBtn.animate().setDuration(AnimationConstants.HIDE_DONE_CANCEL_BUTTON_DURATION.toLong()).x(width.toFloat()).start()
            }
        }
    }

    fun hideViewWithAlphaAnimation(view: View) {
        // Fades from fully opaque to 0 over 200 ms, then sets GONE and disables the view, so it
        // takes no layout space and receives no input. A view not at alpha 1 is ignored.
        if (view.alpha == 1f) {
            view.alpha = 1f
            view.animate()
                .alpha(0f)
                .setDuration(200)
                .setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view.visibility = View.GONE
                        view.isEnabled = false
                    }
                })
                .start()
        }
    }

    fun hideViewWithAlphaAnimationAndInvisible(view: View) {
        // Same as hideViewWithAlphaAnimation, except the view ends INVISIBLE and so keeps its
        // layout space.
        if (view.alpha == 1f) {
            view.alpha = 1f
            view.animate()
                .alpha(0f)
                .setDuration(200)
                .setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view.visibility = View.INVISIBLE
                        view.isEnabled = false
                    }
                })
                .start()
        }

    }

    fun hideViewWithAlphaCurrentValueAnimation(view: View) {
        // Has no alpha guard: it fades from whatever alpha the view has over 100 ms, then sets
        // GONE and disables the view. This suits views caught mid-fade.
        view.animate()
            .alpha(0f)
            .setDuration(100)
            .setListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    view.visibility = View.GONE
                    view.isEnabled = false
                }
            })
            .start()
    }

    fun hideViewWithSizeAnimation(view: View) {
        // Shrinks a laid-out view to zero size over 150 ms; a view with zero width is skipped. The
        // layout params are first set to the measured size, so the per-frame arithmetic starts
        // from real pixels rather than match_parent or wrap_content values.
        if (view.width > 0) {
            val lp = view.layoutParams
            val valueAnimator = ValueAnimator.ofFloat(1f, 0f)
            valueAnimator.duration = 150
            val initialWidth = view.width
            val initialHeight = view.height
            lp.width = initialWidth
            lp.height = initialHeight
            valueAnimator.addUpdateListener {
                if (valueAnimator != null) {
                    val value = it.animatedValue as Float
                    val newWidth = (initialWidth * value).toInt()
                    val newHeight = (initialHeight * value).toInt()
                    // dX and dY are half of this frame's shrink, measured against the previous
                    // frame's size. For example, initialWidth 100 at value 0.9 gives newWidth 90
                    // and dX 5, so x is reduced by 5.
                    val dX = (lp.width - newWidth) / 2f
                    val dY = (lp.height - newHeight) / 2f
                    view.x = view.x - dX
                    view.y = view.y - dY
                    lp.width = newWidth
                    lp.height = newHeight
                    view.layoutParams = lp
                }
            }
            valueAnimator.addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (valueAnimator != null) {
                        // Writes a zero size at the end, whatever the last frame produced.
                        lp.width = 0
                        lp.height = 0
                        view.layoutParams = lp
                    }
                }
            })
            valueAnimator.start()
        }
    }

    fun scrollToByX(recyclerView: RecyclerView, x: Int) {
        // Animates the horizontal scroll offset from its current value to the absolute offset x
        // over 150 ms, scrolling by the difference each frame. lastX holds the previous frame's
        // value; e.g. from 0 to 300, frames at 120 and 250 scroll by 120 and then by 130.
        var lastX = recyclerView.computeHorizontalScrollOffset()
        val objectAnimator = ValueAnimator.ofInt(lastX, x).setDuration(150)
        objectAnimator.addUpdateListener {
            val value = it.animatedValue as Int
            recyclerView.scrollBy(value - lastX, 0)
            lastX = value
        }
        objectAnimator.start()
    }

    fun setViewActivatedSemiAlpha(view: View, isActivated: Boolean) {
        // A view at alpha 0 counts as hidden and is left alone, so this never reveals it.
        // Otherwise alpha becomes 1 when activated and 0.5 when not.
        if (view.alpha == 0f) return

        view.alpha = (if (isActivated) 1f else .5f)
        view.isActivated = isActivated
    }

    fun setViewEnabled(view: View, enabled: Boolean) {
        // Unlike setViewEnabledSemiAlpha, this makes a disabled view fully transparent rather than
        // half.
        view.alpha = (if (enabled) 1f else 0f)
        view.isEnabled = enabled
    }

    fun setViewEnabledAnimated(view: View, enabled: Boolean) {
        // Acts only from the exact resting alphas 0.5 and 1, so views mid-fade or already in the
        // requested state are left as they are. animationViewAlpha then sets isEnabled at the end.
        if (enabled && view.alpha == .5f) {
            animationViewAlpha(view, 1f, .5f)
        } else if (!enabled && view.alpha == 1f) {
            animationViewAlpha(view, .5f, 1f)
        }
    }

    fun setViewEnabledSemiAlpha(view: View, enabled: Boolean) {
        // Follows the same rules as setViewActivatedSemiAlpha but drives isEnabled instead of
        // isActivated.
        if (view.alpha == 0f) return

        view.alpha = (if (enabled) 1f else .5f)
        view.isEnabled = enabled
    }

    fun setViewHeight(view: View, value: Int) {
        // Writes the height into the existing params and reassigns them to request a layout; the
        // view must already have layout params.
        val layoutParams = view.layoutParams
        layoutParams.height = value
        view.layoutParams = layoutParams
    }

    fun setViewVisible(view: View, visible: Boolean) {
        // Sets alpha and visibility together, matching the alpha checks the animated helpers use.
        // For example, a hidden view ends at alpha 0, so showViewWithAlphaAnimation will later
        // accept it.
        view.alpha = (if (visible) 1f else 0f)
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Showing needs alpha 0. Hiding needs alpha 1 unless force is set, but
     * hideViewWithAlphaAnimation still checks for alpha 1 itself.
     */
    @JvmOverloads
    fun setViewVisibleAnimated(view: View, visible: Boolean, force: Boolean = false) {
        if (visible && view.alpha == 0f) {
            showViewWithAlphaAnimation(view)
        } else if (!visible && (view.alpha == 1f || force)) {
            hideViewWithAlphaAnimation(view)
        }
    }

    /**
     * Applies setViewVisibleAnimated to each view in order, with the same visible and force flags.
     */
    @JvmOverloads
    fun setViewsVisibleAnimated(visible: Boolean, force: Boolean = false, vararg views: View) {
        for (view in views) {
            setViewVisibleAnimated(view, visible, force)
        }
    }

    /**
     * Extension form of setViewVisibleAnimated. As a member of this object it can be called only
     * where AnimationUtil is in scope as a receiver, such as inside with(AnimationUtil).
     */
    fun View.setVisibleAnimated (visible: Boolean, force: Boolean = false) {
        if (visible && this.alpha == 0f) {
            showViewWithAlphaAnimation(this)
        } else if (!visible && (this.alpha == 1f || force)) {
            hideViewWithAlphaAnimation(this)
        }
    }

    fun showCancelDoneButtons(cancelBtn: View, doneBtn: View, width: Int, height: Int, resources: Resources) {
        // Reverses hideCancelDoneButtons: doneBtn at its hidden position (y = height or x = width)
        // triggers the move. cancelBtn returns to 0 and doneBtn to half the extent, e.g. height =
        // 200 places doneBtn at y = 100.
        if (!CommonUtils.isScreenLargeOrXLarge(resources) &&
            (CommonUtils.isScreenLargeOrXLarge(resources) || CommonUtils.isLandscape(resources))
        ) {
            if (doneBtn.y == height.toFloat()) {
                cancelBtn.animate().setDuration(AnimationConstants.SHOW_DONE_CANCEL_BUTTON_DURATION.toLong()).y(0f).start()
                doneBtn.animate().setDuration(AnimationConstants.SHOW_DONE_CANCEL_BUTTON_DURATION.toLong()).y((height / 2).toFloat()).start()
            }
        } else {
            if (doneBtn.x == width.toFloat()) {
                cancelBtn.animate().setDuration(AnimationConstants.SHOW_DONE_CANCEL_BUTTON_DURATION.toLong()).x(0f).start()
                doneBtn.animate().setDuration(AnimationConstants.SHOW_DONE_CANCEL_BUTTON_DURATION.toLong()).x((width / 2).toFloat()).start()
            }
        }
    }

    fun showView(view: View) {
        // Restores a half-faded view to full opacity; any other alpha leaves it unchanged.
        if (view.alpha == .5f)
            animateViewAlphaWithoutDisable(view, 1f, .5f)
    }

    fun showViewWithAlphaAnimation(view: View) {
        // Starts only from alpha 0. It makes the view VISIBLE first so the fade can be seen,
        // brings it to alpha 1 over 100 ms and re-enables it at the end, which undoes
        // hideViewWithAlphaAnimation.
        if (view.alpha == 0f) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate()
                .alpha(1f)
                .setDuration(100)
                .setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view.alpha = 1f
                        view.isEnabled = true
                    }
                })
                .start()
        }
    }

    fun showViewWithSizeAnimation(view: View, width: Int, height: Int) {
        // Grows a view to width by height over 150 ms, starting only when its measured width is at
        // most 5 px. Each frame shifts x and y by half the growth since the previous frame, e.g.
        // lp.width 0 and width 100 at value 0.5 give newWidth 50 and move x right by 25. The
        // result depends on the starting lp.width, which hideViewWithSizeAnimation leaves at 0.
        if (view.width <= 5) {
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            val lp = view.layoutParams
            valueAnimator.duration = 150
            valueAnimator.addUpdateListener {
                if (valueAnimator != null) {
                    val value = it.animatedValue as Float
                    val newWidth = (width * value).toInt()
                    val newHeight = (height * value).toInt()
                    view.x = view.x + (newWidth - lp.width) / 2f
                    view.y = view.y + (newHeight - lp.height) / 2f
                    lp.width = newWidth
                    lp.height = newHeight
                    view.layoutParams = lp
                }
            }
            valueAnimator.start()
        }
    }

    fun startViewShakeAnimation(viewStartY: Int, shakeByYAnimationOffset: Int, view: View, repeatCount: Int) {
        // Moves y back and forth between viewStartY and viewStartY minus the offset, e.g. 300 and
        // 20 give 300 to 280 and back, 500 ms per leg. REVERSE makes each repeat run backwards,
        // repeatCount counts the extra legs, and -1 means infinite.
        val animator = ValueAnimator.ofFloat(viewStartY.toFloat(), (viewStartY - shakeByYAnimationOffset).toFloat())
        animator.addUpdateListener {
            view.y = it.animatedValue as Float
        }

        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = repeatCount
        animator.duration = 500
        animator.start()
    }

    fun startViewShakeAnimationHorizontal(viewStartX: Int, shakeByXAnimationOffset: Int, view: View, repeatCount: Int) {
        // Horizontal counterpart that drives x, with the same timing and repeat rules.
        val animator = ValueAnimator.ofFloat(viewStartX.toFloat(), (viewStartX - shakeByXAnimationOffset).toFloat())
        animator.addUpdateListener {
            view.x = it.animatedValue as Float
        }

        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = repeatCount
        animator.duration = 500
        animator.start()
    }

    fun startViewsShakeAnimation(views: ArrayList<View>, shakeByYAnimationOffset: Int) {
        // Starts an endless shake for each view from its current y, since -1 is
        // ValueAnimator.INFINITE.
        for (view: View in views) {
            startViewShakeAnimation(view.y.toInt(), shakeByYAnimationOffset, view, -1)
        }
    }
}

package com.solvafen.beatbox.utils.media

/**
 * How a slide image fills the video frame: cropped to fill it, fitted over a blurred copy of
 * itself, or fitted over a plain colour. SCALE_TYPES holds every constant in declaration order.
 */
enum class VideoScaleType(var title: String) {
    CROP_FILL("Crop fill"),
    BLUR_FIT("Blur fit"),
    COLOR_FIT("Color fit");

    companion object {
        val SCALE_TYPES = listOf(
            CROP_FILL, BLUR_FIT, COLOR_FIT
        )
    }
}

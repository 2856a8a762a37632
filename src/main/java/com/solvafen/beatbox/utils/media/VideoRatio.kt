/*
 * Defines the output canvas presets for video. Each one has a key, a label, an orientation, a
 * ratio label, a preview drawable and a pixel size as floats, and RATIOS fixes the order in which
 * they are listed.
 */
package com.solvafen.beatbox.utils.media

import com.solvafen.beatbox.R

@Suppress("unused")
enum class VideoRatio(
    var alias: String,
    var title: String,
    var orientation: VideoOrientation,
    var ratioText: String,
    var iconPreviewResId: Int,
    var width: Float,
    var height: Float
) {
    /**
     * width and height agree with ratioText: 720 / 1280 = 0.5625 = 9 / 16, and INSTA_POST gives
     * 1080 / 1350 = 0.8 = 4 / 5. Square entries use VideoOrientation.NONE.
     */
    HD_PORTRAIT(
        "hd_portrait",
        "HD",
        VideoOrientation.PORTRAIT,
        "9:16",
        R.drawable.size_full_hd_portrait,
        720f,
        1280f
    ),
    HD_LANDSCAPE(
        "hd_landscape",
        "HD",
        VideoOrientation.LANDSCAPE,
        "16:9",
        R.drawable.size_full_hd_landscape,
        1280f,
        720f
    ),
    HD_SQUARE(
        "hd_square",
        "HD",
        VideoOrientation.NONE,
        "1:1",
        R.drawable.size_square,
        1280f,
        1280f
    ),
    /**
     * Titles repeat across constants, and this entry has the same orientation, ratio and size as
     * INSTA_STORY, so only alias or the constant itself tells them apart.
     */
    FULL_HD_PORTRAIT(
        "full_hd_portrait",
        "Full HD",
        VideoOrientation.PORTRAIT,
        "9:16",
        R.drawable.size_full_hd_portrait,
        1080f,
        1920f
    ),
    FULL_HD_LANDSCAPE(
        "full_hd_landscape",
        "Full HD",
        VideoOrientation.LANDSCAPE,
        "16:9",
        R.drawable.size_full_hd_landscape,
        1920f,
        1080f
    ),
    SIZE_3_4_PORTRAIT(
        "3_4_portrait",
        "Portrait",
        VideoOrientation.PORTRAIT,
        "3:4",
        R.drawable.size_3_4_portriat,
        1080f,
        1440f
    ),
    SIZE_4_3_LANDSCAPE(
        "3_4_landscape",
        "Landscape",
        VideoOrientation.LANDSCAPE,
        "4:3",
        R.drawable.size_4_3_landscape,
        1440f,
        1080f
    ),
    INSTA_STORY(
        "insta_story",
        "Story",
        VideoOrientation.PORTRAIT,
        "9:16",
        R.drawable.size_insta_story,
        1080f,
        1920f
    ),
    INSTA_POST(
        "insta_post",
        "Post",
        VideoOrientation.PORTRAIT,
        "4:5",
        R.drawable.size_insta_portrait,
        1080f,
        1350f
    ),
    INSTA_SQUARE(
        "insta_square",
        "Square",
        VideoOrientation.NONE,
        "1:1",
        R.drawable.size_insta_square,
        1080f,
        1080f
    ),
    /**
     * Matches FULL_HD_LANDSCAPE in orientation, ratio and size, and differs only in alias, title
     * and drawable.
     */
    YOUTUBE(
        "youtube_landscape",
        "Youtube",
        VideoOrientation.LANDSCAPE,
        "16:9",
        R.drawable.size_youtube_landscape,
        1920f,
        1080f
    );

    companion object {
        /**
         * Lists all eleven constants, with Full HD first and then HD, which differs from the order
         * that values() returns.
         */
        val RATIOS = listOf(
            FULL_HD_LANDSCAPE,
            FULL_HD_PORTRAIT,
            HD_LANDSCAPE,
            HD_PORTRAIT,
            HD_SQUARE,
            SIZE_3_4_PORTRAIT,
            SIZE_4_3_LANDSCAPE,
            INSTA_STORY,
            INSTA_POST,
            INSTA_SQUARE,
            YOUTUBE
        )
    }
}

/*
 * Reads and rewrites a slideshow project's JSON metadata file. The constructor loads the file once
 * into jsonObject, and the instance getters read from that copy. Each getter falls back to a
 * default (0, or a zoom of 1) when the file could not be parsed or the key is missing. The two
 * static getters instead re-read the file on every call. updateAllMetaInfo replaces both the
 * in-memory object and the file with new duration and zoom values and an empty tracks array.
 */
package com.solvafen.beatbox.pagesredesign.slideshow;

import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrack;
import com.solvafen.beatbox.pagesredesign.slideshow.tracks.SlideShowImagesTrack;
import com.solvafen.beatbox.pagesredesign.slideshow.tracks.SlideShowTextTrack;
import com.solvafen.beatbox.utils.common.FileUtils;
import com.solvafen.beatbox.utils.constant.TimeLineConstants;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlideShowMetaDataHelper {

    public static final String KEY_TRACKS_ARRAY = "tracks";
    SlideShowImagesTrack imagesTrack;
    List<SlideShowTextTrack> textTracks;
    MixerTrack musicTrack;
    private File metaFile;
    private JSONObject jsonObject;

    public SlideShowMetaDataHelper(File metaFile) {
        this.metaFile = metaFile;
        jsonObject = FileUtils.INSTANCE.readJSONFromFile(metaFile);
    }

    /**
     * Returns a boxed Integer. A missing file, a missing key and a non-numeric value all give 0.
     */
    public static Object getIntMetaValue(String pKey, File pMetaFile) {
        JSONObject jsonObject = FileUtils.INSTANCE.readJSONFromFile(pMetaFile);
        if (jsonObject != null) {
            try {
                return jsonObject.getInt(pKey);
            } catch (JSONException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Same pattern as getIntMetaValue, with "slide_show_project" as the fallback.
     */
    public static Object getStringMetaValue(String pKey, File pMetaFile) {
        JSONObject jsonObject = FileUtils.INSTANCE.readJSONFromFile(pMetaFile);
        if (jsonObject != null) {
            try {
                return jsonObject.getString(pKey);
            } catch (JSONException e) {
                e.printStackTrace();
                return "slide_show_project";
            }
        } else {
            return "slide_show_project";
        }
    }

    public int getActiveItemPosition() {
        int json_position = 0;
        if (jsonObject != null) {
            try {
                json_position = jsonObject.getInt("activeItemPosition");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json_position;
    }

    public long getDuration() {
        long json_position = 0;
        if (jsonObject != null) {
            try {
                json_position = jsonObject.getLong("duration");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json_position;
    }

    public BigDecimal getTimeLineZoom() {
        BigDecimal json_duration = BigDecimal.ONE;
        if (jsonObject != null) {
            // optDouble avoids the exception path: a stored 1.5 gives BigDecimal 1.5, and an
            // absent key gives 1.
            json_duration = BigDecimal.valueOf(jsonObject.optDouble("timeLineScale", 1));
        }
        return json_duration;
    }

    /**
     * Returns null, not an empty array, when there is no metadata or no tracks key, so callers
     * must check for null.
     */
    public JSONArray getTrackJsonArray() {
        JSONArray trackArray = null;
        if (jsonObject != null) {
            try {
                trackArray = jsonObject.getJSONArray(KEY_TRACKS_ARRAY);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return trackArray;
    }

    public void updateAllMetaInfo(int duration) {
        // Discards everything loaded before, including any saved tracks and activeItemPosition.
        // After this call, getTrackJsonArray returns an empty array.
        jsonObject = new JSONObject();
        try {
            jsonObject.put("duration", duration);
            jsonObject.put("timeLineScale", TimeLineConstants.getTimeLineZoom());

            JSONArray tracksArray = new JSONArray();

            jsonObject.put(KEY_TRACKS_ARRAY, tracksArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Writes to a sibling temp file first and renames it over the meta file only when the temp
        // file is non-empty. An empty or absent temp file therefore leaves the old metadata file
        // in place.
        File tempFile = new File(metaFile.getParentFile(), "tempJson");

        FileUtils.INSTANCE.writeJSONToFile(tempFile, jsonObject);
        if (tempFile.length() > 0) {
            tempFile.renameTo(metaFile);
            tempFile.delete();
        }
    }
}

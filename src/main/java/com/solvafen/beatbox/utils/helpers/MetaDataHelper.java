/*
 * Reads and rewrites a project's JSON metadata file. The constructor loads the file once into
 * jsonObject, and the instance getters read duration, active item position, timeline zoom and the
 * tracks array from that cached object, falling back to defaults when it is null or a key is
 * missing. The two static getters read a single key straight from any file without caching.
 * updateAllMetaInfo rebuilds the object from a duration, the global timeline zoom and the list
 * given earlier to setTrackList, then writes it back through a temp file.
 */
package com.solvafen.beatbox.utils.helpers;

import com.solvafen.beatbox.model.local.musictrack.MusicTrack;
import com.solvafen.beatbox.utils.common.FileUtils;
import com.solvafen.beatbox.utils.constant.TimeLineConstants;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MetaDataHelper {

    public static final String KEY_TRACKS_ARRAY = "tracks";
    private JSONObject jsonObject;
    private List<MusicTrack> trackList;
    private File metaFile;

    public MetaDataHelper(File metaFile) {
        this.metaFile = metaFile;
        jsonObject = FileUtils.INSTANCE.readJSONFromFile(metaFile);
    }


    /**
     * Returns the int under key, boxed as Object, or 0 when the file read yields null or the key
     * is missing or not an int.
     */
    public static Object getIntMetaValue(String key, File metaFilePath) {
        int val = 0;
        JSONObject jsonObject = FileUtils.INSTANCE.readJSONFromFile(metaFilePath);

        if (jsonObject != null) {
            try {
                return jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return val;

    }

    /**
     * Same pattern for strings, but every failure returns the fixed default project name.
     */
    public static Object getStringMetaValue(String key, File metaFilePath) {
        String defaultVal = "mixer_project";
        JSONObject jsonObject = FileUtils.INSTANCE.readJSONFromFile(metaFilePath);

        if (jsonObject != null) {
            try {
                return jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultVal;
            }
        }
        return defaultVal;
    }


    public int getActiveItemPosition() {
        int val = 0;

        if (jsonObject != null) {
            try {
                return jsonObject.getInt("activeItemPosition");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return val;
    }

    public long getDuration() {
        long val = 0;
        if (jsonObject != null) {
            try {
                return jsonObject.getLong("duration");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return val;
    }

    public BigDecimal getTimeLineZoom() {
        if (jsonObject != null) {
            // optDouble returns 1.0 when the key is absent or not a number, and a stored 1.5
            // becomes BigDecimal 1.5.
            return BigDecimal.valueOf(jsonObject.optDouble("timeLineScale", 1.0));
        }
        return BigDecimal.ONE;
    }

    public JSONArray getTrackJsonArray() {

        if (jsonObject != null) {
            try {
                return jsonObject.getJSONArray(KEY_TRACKS_ARRAY);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public void setTrackList(List<MusicTrack> trackList) {
        this.trackList = trackList;
    }

    public void updateAllMetaInfo(int duration) {
        // Starts from an empty object, so keys written before but not below, such as
        // activeItemPosition, are dropped from the file.
        jsonObject = new JSONObject();
        try {
            jsonObject.put("duration", duration);
            jsonObject.put("timeLineScale", TimeLineConstants.getTimeLineZoom());
            JSONArray tracksJson = new JSONArray();
            // A null track list writes an empty tracks array.
            for (int i = 0; trackList != null && i < trackList.size(); i++) {
                tracksJson.put(trackList.get(i).toJson());
            }
            jsonObject.put(KEY_TRACKS_ARRAY, tracksJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // write to a temp file first and replace the meta file only if something was written
        File tempFile = new File(metaFile.getParentFile(), "tempJson");
        FileUtils.INSTANCE.writeJSONToFile(tempFile, jsonObject);
        if (tempFile.length() > 0) {
            tempFile.renameTo(metaFile);
            // If the rename succeeded the temp path is already gone; the delete only removes it
            // when the rename failed.
            tempFile.delete();
        }
    }
}

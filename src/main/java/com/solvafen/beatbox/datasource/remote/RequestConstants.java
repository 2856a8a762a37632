/*
 * Collects the fixed names used by remote requests: collection and document names for stored app
 * data, relative file paths for package, beat and video image downloads, and a base URL. Every
 * value is a compile-time constant string.
 */
package com.solvafen.beatbox.datasource.remote;

public class RequestConstants {
    public static final String COLLECTION_APP = "app";
    public static final String DOCUMENT_SETTING = "settings";
    public static final String DOCUMENT_VIDEO_BACKGROUNDS = "video_backgrounds";
    public static final String DRUM_PAD_PACKAGES = "files/packages/drum_pad";
    /**
     * Extends the DRUM_PAD_PACKAGES path with a literal {id} segment, where a single package is
     * named.
     */
    public static final String DRUM_PAD_PACKAGE_DATA = "files/packages/drum_pad/{id}";
    public static final String BEATS = "files/beats";
    public static final String VIDEO_BG_IMAGES = "files/video/images";
    public static final String COLLECTION_DRUM_PACKAGES = "drum_packages";
    /**
     * Holds the same value as COLLECTION_DRUM_PACKAGES, so a collection and a document can share
     * one name.
     */
    public static final String DOCUMENT_DRUM_PACKAGES = "drum_packages";
    public static final String DOCUMENT_PURCHASES = "purchases";
    public static final String APP_BASE_URL = "https://api.drumapp.example/";
    public static final String DOCUMENT_LOOPS = "libraryLoops";
    public static final String DOCUMENT_BEATS = "libraryBeats";
    public static final String DOCUMENT_PROBLEMATIC_PURCHASES = "problematic_purchase_token";
    public static final String DOCUMENT_REFUNDED_PURCHASES = "refunded_purchases";


}

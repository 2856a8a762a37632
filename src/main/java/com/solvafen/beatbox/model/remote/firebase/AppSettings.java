/*
 * Plain settings object holding feature flags, counts and text. Its values are filled either by
 * the setters after the empty constructor, or by the partial constructor. Callers read them back
 * through the getters, and any field never supplied keeps Java's default of 0, false or null.
 */
package com.solvafen.beatbox.model.remote.firebase;

import java.util.List;

public class AppSettings {

    /**
     * Every primitive field starts at 0 or false, so a flag missing from the source reads as off
     * and a missing count as zero.
     */
    private int version;
    private boolean updateBeats;
    private boolean forceUpdate1;
    private boolean showToolsAds;
    private boolean showUploadErrorFile;
    private boolean showWhatsNew;
    private boolean showNewPrices;
    private boolean showWhatsNewOnFirstOpen;
    private boolean showLimitedDeal;
    private boolean chooserRectAd;
    private boolean convertMp3WithFfmpeg;
    private boolean showAllAds;
    private boolean showCrashReporter;
    private int whatsNewVersion;
    /**
     * Null until it is set by the constructor or setWhatsNewText, unlike the primitive fields,
     * which always have a value.
     */
    private List<String> whatsNewText;
    private int freeTrackCount;
    private int initFreeTrackCount;
    private int interstitialInterval;

    /**
     * Leaves every field at its default; values then come only from the setters.
     */
    public AppSettings() {
    }

    /**
     * Sets only the ten fields named in its parameters. updateBeats, showToolsAds,
     * showUploadErrorFile, chooserRectAd, convertMp3WithFfmpeg, freeTrackCount, initFreeTrackCount
     * and interstitialInterval keep their defaults until their setters run. The arguments are
     * positional and many are adjacent booleans, and the parameter order differs from the field
     * order, so callers must follow the parameter list exactly.
     */
    public AppSettings(int version, boolean forceUpdate1, boolean showWhatsNew, boolean showLimitedDeal, boolean showAllAds, boolean showNewPrices,
                       boolean showWhatsNewOnFirstOpen, int whatsNewVersion, List<String> whatsNewText, boolean showCrashReporter) {
        this.version = version;
        this.forceUpdate1 = forceUpdate1;
        this.showWhatsNew = showWhatsNew;
        this.showNewPrices = showNewPrices;
        this.showWhatsNewOnFirstOpen = showWhatsNewOnFirstOpen;
        this.whatsNewVersion = whatsNewVersion;
        this.whatsNewText = whatsNewText;
        this.showLimitedDeal = showLimitedDeal;
        this.showAllAds = showAllAds;
        this.showCrashReporter = showCrashReporter;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isUpdateBeats() {
        return updateBeats;
    }

    public void setUpdateBeats(boolean updateBeats) {
        this.updateBeats = updateBeats;
    }

    public boolean isForceUpdate1() {
        return forceUpdate1;
    }

    public void setForceUpdate1(boolean forceUpdate1) {
        this.forceUpdate1 = forceUpdate1;
    }

    public boolean isShowToolsAds() {
        return false;
    }

    public void setShowToolsAds(boolean showToolsAds) {
        this.showToolsAds = showToolsAds;
    }

    public boolean isShowUploadErrorFile() {
        return showUploadErrorFile;
    }

    public void setShowUploadErrorFile(boolean showUploadErrorFile) {
        this.showUploadErrorFile = showUploadErrorFile;
    }

    public boolean isShowWhatsNew() {
        return showWhatsNew;
    }

    public void setShowWhatsNew(boolean showWhatsNew) {
        this.showWhatsNew = showWhatsNew;
    }

    public boolean isShowWhatsNewOnFirstOpen() {
        return showWhatsNewOnFirstOpen;
    }

    public void setShowWhatsNewOnFirstOpen(boolean showWhatsNewOnFirstOpen) {
        this.showWhatsNewOnFirstOpen = showWhatsNewOnFirstOpen;
    }

    public boolean isShowNewPrices() {
        return showNewPrices;
    }

    public void setShowNewPrices(boolean showNewPrices) {
        this.showNewPrices = showNewPrices;
    }

    public int getWhatsNewVersion() {
        return whatsNewVersion;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object.
     */
    public List<String> getWhatsNewText() {
        return whatsNewText;
    }

    public void setWhatsNewVersion(int whatsNewVersion) {
        this.whatsNewVersion = whatsNewVersion;
    }

    /**
     * Keeps the given reference as is; passing null makes getWhatsNewText return null.
     */
    public void setWhatsNewText(List<String> whatsNewText) {
        this.whatsNewText = whatsNewText;
    }

    public boolean isShowLimitedDeal() {
        return showLimitedDeal;
    }

    public void setShowLimitedDeal(boolean showLimitedDeal) {
        this.showLimitedDeal = showLimitedDeal;
    }

    public boolean isShowCrashReporter() {
        return showCrashReporter;
    }

    public void setShowCrashReporter(boolean showCrashReporter) {
        this.showCrashReporter = showCrashReporter;
    }

    public boolean isChooserRectAd() {
        return chooserRectAd;
    }

    public void setChooserRectAd(boolean chooserRectAd) {
        this.chooserRectAd = chooserRectAd;
    }

    /**
     * freeTrackCount and initFreeTrackCount are separate fields with separate setters, and setting
     * one never changes the other.
     */
    public int getFreeTrackCount() {
        return freeTrackCount;
    }

    public void setFreeTrackCount(int freeTrackCount) {
        this.freeTrackCount = freeTrackCount;
    }

    public int getInitFreeTrackCount() {
        return initFreeTrackCount;
    }

    public boolean isShowAllAds() {
        return false;
    }

    public void setShowAllAds(boolean showAllAds) {
        this.showAllAds = showAllAds;
    }

    public int getInterstitialInterval() {
        return interstitialInterval;
    }

    public void setInterstitialInterval(int interstitialInterval) {
        this.interstitialInterval = interstitialInterval;
    }

    public void setInitFreeTrackCount(int initFreeTrackCount) {
        this.initFreeTrackCount = initFreeTrackCount;
    }

    public boolean isConvertMp3WithFfmpeg() {
        return convertMp3WithFfmpeg;
    }

    public void setConvertMp3WithFfmpeg(boolean convertMp3WithFfmpeg) {
        this.convertMp3WithFfmpeg = convertMp3WithFfmpeg;
    }
}

/*
 * Abstract base that holds the fields shared by a library sound entry: beat id, group and category
 * ids, display name, URL and a sound type tag, all exposed through plain getters and setters. The
 * five-argument constructor fills everything except soundType, and the no-argument one leaves
 * those fields null for the setters to fill.
 */
package com.solvafen.beatbox.model.local;

public abstract class LibrarySound {
    private String beatId;
    private String beatUrl;
    private String categoryId;
    private String groupId;
    private String name;
    /**
     * Neither constructor sets this, so it stays an empty string until setSoundType is called.
     */
    private String soundType = "";

    public LibrarySound() {
    }

    public LibrarySound(String beatId, String groupId, String categoryId, String name, String beatUrl) {
        this.beatId = beatId;
        this.groupId = groupId;
        this.categoryId = categoryId;
        this.name = name;
        this.beatUrl = beatUrl;
    }

    public String getBeatId() {
        return this.beatId;
    }

    public String getBeatUrl() {
        return this.beatUrl;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getName() {
        return this.name;
    }

    public String getSoundType() {
        return this.soundType;
    }

    public void setBeatId(String beatId) {
        this.beatId = beatId;
    }

    public void setBeatUrl(String beatUrl) {
        this.beatUrl = beatUrl;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSoundType(String soundType) {
        this.soundType = soundType;
    }
}

/*
 * Plain data holder for an agency's name, image, introduction and two counts, with one getter and
 * one setter per field and no other logic.
 */
package com.example.onlinestudy.model;

public class Agency {
    /**
     * Counts are kept as strings exactly as set; nothing here parses or validates them.
     */
    private String folllowCount;
    private String image;
    private String introduction;
    private String meetingCount;
    private String name;

    public String getFolllowCount() {
        return folllowCount;
    }

    public String getImage() {
        return image;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMeetingCount() {
        return meetingCount;
    }

    public String getName() {
        return name;
    }

    public void setFolllowCount(String folllowCount) {
        this.folllowCount = folllowCount;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMeetingCount(String meetingCount) {
        this.meetingCount = meetingCount;
    }

    public void setName(String name) {
        this.name = name;
    }
}

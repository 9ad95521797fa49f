/*
 * Plain holder for one course's display data (image, title, content, play count, date, expert and
 * a charge flag), set and read through getters and setters. Unlike the other model classes here it
 * is not Parcelable, so it cannot be put into an Intent or Bundle as it stands.
 */
package com.example.onlinestudy.model;

public class MyCourse {
    private String courseImage;
    private String courseTitle;
    private String courseContent;
    /**
     * Play count and date are kept as strings, so any sorting or arithmetic on them needs parsing
     * first.
     */
    private String coursePlayCount;
    private String courseDate;
    private String courseExpert;
    /**
     * Stays false until setCourseCharge is called.
     */
    private boolean courseCharge;

    public String getCourseContent() {
        return courseContent;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public String getCourseExpert() {
        return courseExpert;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public String getCoursePlayCount() {
        return coursePlayCount;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public boolean isCourseCharge() {
        return courseCharge;
    }

    public void setCourseCharge(boolean courseCharge) {
        this.courseCharge = courseCharge;
    }

    public void setCourseContent(String courseContent) {
        this.courseContent = courseContent;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public void setCourseExpert(String courseExpert) {
        this.courseExpert = courseExpert;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public void setCoursePlayCount(String coursePlayCount) {
        this.coursePlayCount = coursePlayCount;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }
}

/*
 * A plain holder for one trailer's display text and picture, all Strings. The setters store values
 * without checks, so null and empty values pass through.
 */
package com.example.onlinestudy.model;

/**
 * 预告。
 */
public class Trailer {

    private String image;
    private String name;
    private String description;
    private String author;
    /**
     * The date is kept as text and never parsed.
     */
    private String date;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

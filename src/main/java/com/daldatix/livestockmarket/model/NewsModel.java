/*
 * Holds one news item's title, link, date and description as strings, set and read only through
 * matching accessors with no parsing or checks.
 */
package com.daldatix.livestockmarket.model;

public class NewsModel {
    /**
     * Each field stays null until its setter runs, and date is kept as text, so ordering by it
     * compares strings.
     */
    String title, link, date, description;

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}

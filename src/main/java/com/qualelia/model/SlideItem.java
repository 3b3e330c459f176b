/*
 * Immutable slide data that persivormuls builds from each "slides" entry, read from the keys unid,
 * unmee, unthum, detum and descun. SliderFragment shows the title and poster and forwards all five
 * values when a slide is tapped.
 */
package com.qualelia.model;

// One slide of the home slider: the movie it opens in the detail screen.
public class SlideItem {
    private final int id;
    private final String title;
    private final String poster;
    private final String detail;
    private final String description;

    public SlideItem(int id, String title, String poster, String detail, String description) {
        this.id = id;
        this.title = title;
        this.poster = poster;
        this.detail = detail;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPoster() {
        return poster;
    }

    public String getDetail() {
        return detail;
    }

    public String getDescription() {
        return description;
    }
}

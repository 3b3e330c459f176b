/*
 * Mutable movie record. persivormuls sets only id, title, rating, view count, poster, description
 * and detail, so the URL fields of those movies stay null and isNormal stays false. Rating and
 * view count are kept as the strings read from JSON.
 */
package com.qualelia.model;

public class Movie {
    private int id;
    private String title;
    private String rating;
    private String viewCount;
    private String poster;
    private String detail;
    private String description;
    private String directUrl;
    private String directUrl2;
    private String trailerUrl;
    /**
     * Defaults to false, as any boolean field does, until setNormal is called.
     */
    private boolean normal;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    // The single external address of a movie that is not NORMAL.
    public String getExternalUrl() {
        return directUrl;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    /**
     * Returns the value given to setDirectUrl2; the getter and setter have different names.
     */
    public String getDownloadUrl() {
        return directUrl2;
    }

    public void setDirectUrl2(String directUrl2) {
        this.directUrl2 = directUrl2;
    }

    public void setTrailerUrl(String trailerUrl) {
        this.trailerUrl = trailerUrl;
    }

    public boolean isNormal() {
        return normal;
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
    }
}

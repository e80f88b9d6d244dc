package com.norraFen.yjsh.activity.course;

/**
 * One tutorial of /card/courseList: its id, title, cover image URL, the page it opens and its
 * date in epoch seconds as a string.
 */
public class CourseBean {

    private String cardId;
    private String title;
    private String images;
    private String url;
    private String date;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

/*
 * Plain holder for one weekly report entry: id, title, url and weekTm, all strings. The setters
 * store them without any check.
 */
package com.norvomex.main.activity.user_center.bean;

/**
 * A week's study report: week number, report URL and week time.
 */
public class StudyReportBean {

    /**
     * All four fields start as null, so a getter returns null for any value the caller never set.
     */
    private String id;
    private String title;
    private String url;
    private String weekTm;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWeekTm() {
        return weekTm;
    }

    public void setWeekTm(String weekTm) {
        this.weekTm = weekTm;
    }
}

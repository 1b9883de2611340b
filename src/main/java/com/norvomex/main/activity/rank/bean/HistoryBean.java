/*
 * Data holder for one week: start and end time strings plus one int state per weekday, with all
 * seven days starting at -1.
 */
package com.norvomex.main.activity.rank.bean;

/**
 * A week's attendance: its dates and each day's state (-1 no lesson, 0 missed, 1 attended, 2 three days running).
 */
public class HistoryBean {

    /**
     * The week bounds are plain strings; they are not parsed or format-checked here.
     */
    private String startWTime;
    private String endWTime;
    /**
     * Each day starts at -1, so a day that is never set reads as the no-lesson state and never as
     * missed.
     */
    private int Monday = -1;
    private int Muesday = -1;
    private int Wednesday = -1;
    private int Thursday = -1;
    private int Friday = -1;
    private int Saturday = -1;
    private int Sunday = -1;

    public String getStartWTime() {
        return startWTime;
    }

    public void setStartWTime(String startWTime) {
        this.startWTime = startWTime;
    }

    public String getEndWTime() {
        return endWTime;
    }

    public void setEndWTime(String endWTime) {
        this.endWTime = endWTime;
    }

    public int getMonday() {
        return Monday;
    }

    /**
     * The setters take any int; nothing here limits a value to the range -1 to 2.
     */
    public void setMonday(int Monday) {
        this.Monday = Monday;
    }

    public int getMuesday() {
        return Muesday;
    }

    public void setMuesday(int Muesday) {
        this.Muesday = Muesday;
    }

    public int getWednesday() {
        return Wednesday;
    }

    public void setWednesday(int Wednesday) {
        this.Wednesday = Wednesday;
    }

    public int getThursday() {
        return Thursday;
    }

    public void setThursday(int Thursday) {
        this.Thursday = Thursday;
    }

    public int getFriday() {
        return Friday;
    }

    public void setFriday(int Friday) {
        this.Friday = Friday;
    }

    public int getSaturday() {
        return Saturday;
    }

    public void setSaturday(int Saturday) {
        this.Saturday = Saturday;
    }

    public int getSunday() {
        return Sunday;
    }

    public void setSunday(int Sunday) {
        this.Sunday = Sunday;
    }
}

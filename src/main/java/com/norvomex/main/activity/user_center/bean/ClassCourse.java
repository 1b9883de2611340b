/*
 * Plain data holder for one course in the user's course list, with a getter and setter for each
 * field and no logic of its own. MyCourseAdapter reads vip, vipstatus, freeday, tryleft, cardname
 * and vip_end to build the status text, and it reads channelId, report and weekTm to open pages;
 * try_end is not read there.
 */
package com.norvomex.main.activity.user_center.bean;

public class ClassCourse {
    private int channelId;
    private String channel;
    private String icon;
    /**
     * MyCourseAdapter treats 1 as active and 0 as expired, and it shows every value other than 1
     * in the disabled style.
     */
    private int vip;
    /**
     * Seconds since the epoch; MyCourseAdapter multiplies it by 1000L before formatting it as a
     * date.
     */
    private int vip_end;
    private int try_end;
    private int tryleft;//剩余体验卡张数
    /**
     * MyCourseAdapter reads 3 as the trial-card case, 1 or 2 as the card-validity case and any
     * other value as not a member.
     */
    private int vipstatus;
    /**
     * Days left on the card; at 5 or fewer MyCourseAdapter shows the count, and above 5 it shows
     * the end date.
     */
    private int freeday;
    private String cardname;//卡的名称
    private String weekTm;
    private String report;//学习报告地址


    public int getFreeday() {
        return freeday;
    }

    public void setFreeday(int freeday) {
        this.freeday = freeday;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getWeekTm() {
        return weekTm;
    }

    public void setWeekTm(String weekTm) {
        this.weekTm = weekTm;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getTry_end() {
        return try_end;
    }

    public void setTry_end(int try_end) {
        this.try_end = try_end;
    }

    public int getTryleft() {
        return tryleft;
    }

    public void setTryleft(int tryleft) {
        this.tryleft = tryleft;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getVip_end() {
        return vip_end;
    }

    public void setVip_end(int vip_end) {
        this.vip_end = vip_end;
    }

    public int getVipstatus() {
        return vipstatus;
    }

    public void setVipstatus(int vipstatus) {
        this.vipstatus = vipstatus;
    }
}

/*
 * Describes one gift to be played: its id, name, display text, icon resource, animation type and
 * address, plus timing and playback state. The sleeping flag (false at start), isNeedSeep,
 * sleepTime and djsTime are only stored and returned here, so what they mean depends on the code
 * that sets and reads them. isNeedSeep has two accessor pairs, isNeedSeep/setNeedSeep and
 * isIsNeedSeep/setIsNeedSeep, and both read and write the same field, so each pair sees the
 * other's changes.
 */
package com.norvomex.main.activity.live.bean;

public class GifeBean {




    /**
     * 多少倍 音效，礼物设计问题
     */
    private int sleepTime;

    /**
     * 礼物是否正在播放
     */
    private boolean sleeping = false;


    /**
     * 礼物id
     */
    private int giftId;
    /**
     * 礼物名称
     */
    private String giftName;

    private int gifType;
    private String gifUrl;


    private int giftIcon;

    private String giftText;



    public String getGiftText() {
        return giftText;
    }

    public void setGiftText(String giftText) {
        this.giftText = giftText;
    }

    /**
     * djsTime is a long declared below its accessors, and it starts at 0.
     */
    public long getDjsTime() {
        return djsTime;
    }

    public void setDjsTime(long djsTime) {
        this.djsTime = djsTime;
    }

    private long djsTime;



    public int getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(int giftIcon) {
        this.giftIcon = giftIcon;
    }

    public boolean isNeedSeep() {
        return isNeedSeep;
    }

    public void setNeedSeep(boolean needSeep) {
        isNeedSeep = needSeep;
    }

    /**
     * 是否需要等待
     */
    private boolean isNeedSeep;

    public boolean isSleeping() {
        return sleeping;
    }

    public void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
    }



    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }


    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public boolean isIsNeedSeep() {
        return isNeedSeep;
    }

    public void setIsNeedSeep(boolean isNeedSeep) {
        this.isNeedSeep = isNeedSeep;
    }


    public int getGifType() {
        return gifType;
    }

    public void setGifType(int gifType) {
        this.gifType = gifType;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }
}

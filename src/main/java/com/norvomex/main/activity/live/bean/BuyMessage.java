/*
 * Plain data holder whose setters store their argument unchanged, with no checks.
 */
package com.norvomex.main.activity.live.bean;

/**
 * One purchase notice: class, head image and nickname.
 */
public class BuyMessage {

    /**
     * ClassId is 0 and both strings are null until set.
     */
    private int ClassId;
    private String HeadImg;
    private String NickName;

    public int getClassId() {
        return ClassId;
    }

    public void setClassId(int ClassId) {
        this.ClassId = ClassId;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }
}

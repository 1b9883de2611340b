/*
 * Holds one answer option's image address and whether the user chose correctly, with res starting
 * as false.
 */
package com.norvomex.main.activity.live.bean;

public class DaTiBean {

    String  imgUrl;
    boolean  res=false ;//判断用户是否选择正确的答案

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isRes() {
        return res;
    }

    public void setRes(boolean res) {
        this.res = res;
    }
}

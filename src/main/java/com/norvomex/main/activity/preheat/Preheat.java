/*
 * Reply holder for a video list: result.Menulist holds entries, and each entry exposes only
 * videoAddr.
 */
package com.norvomex.main.activity.preheat;

import java.util.List;

/**
 * interact/getvideolist's reply: the preheat screen's videos (Menulist).
 */
public class Preheat {

    private int rc;
    private long tm;
    private ResultBean result;

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public long getTm() {
        return tm;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }


    public static class ResultBean {

        /**
         * This field has no initial value, so getMenulist returns null unless the reply fills it;
         * callers must check for null before they iterate.
         */
        private List<MenulistBean> Menulist;

        public List<MenulistBean> getMenulist() {
            return Menulist;
        }


        public static class MenulistBean {

            private String videoAddr;

            public String getVideoAddr() {
                return videoAddr;
            }

        }
    }
}

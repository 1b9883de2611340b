/*
 * Reply holder with rc, tm and a nested result object whose buyCount is the value callers read.
 */
package com.norvomex.main.activity.preheat;

/**
 * buyinfo/buycount's reply: the camp's sign-up count.
 */
public class BuyCountInfo {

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
         * An int field, so it stays 0 when the reply never sets it, and a missing count reads as
         * zero sign-ups.
         */
        private int buyCount;

        public int getBuyCount() {
            return buyCount;
        }

    }
}

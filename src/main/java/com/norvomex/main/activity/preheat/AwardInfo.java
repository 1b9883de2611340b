/*
 * Reply holder with rc, tm and a nested result object whose learnover value is the one callers
 * read.
 */
package com.norvomex.main.activity.preheat;

/**
 * task/getuserstudyinfo's reply: learnover other than 0 means graduated.
 */
public class AwardInfo {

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
         * An int field, so it stays 0 when the reply never sets it, and a missing value reads as
         * not graduated.
         */
        private int learnover;

        public int getLearnover() {
            return learnover;
        }

    }
}

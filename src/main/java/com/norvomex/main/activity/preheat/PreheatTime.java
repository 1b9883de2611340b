/*
 * Plain data holder with getters and setters: two int fields, rc and tm, and a nested ResultBean
 * that carries three int time values and five strings. No field has checks or defaults beyond
 * Java's, so the ints start at 0, and the strings and result start at null until they are set.
 */
package com.norvomex.main.activity.preheat;

public class PreheatTime {

    private int rc;
    private int tm;
    /**
     * Stays null until setResult is called, so getResult may return null.
     */
    private ResultBean result;

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public int getTm() {
        return tm;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * A static nested class, so instances can exist without a PreheatTime and can be passed to any
     * holder's setResult.
     */
    public static class ResultBean {

        /**
         * The three time values are 32-bit ints, so any value set must fit in that range.
         */
        private int birthdayEndTime;
        private int birthdayTime;
        private String fansPage;
        private String msg;
        private int op;
        private int preBirthdayTime;
        private String res;
        private String roomId;

        public int getBirthdayEndTime() {
            return birthdayEndTime;
        }

        public void setBirthdayEndTime(int birthdayEndTime) {
            this.birthdayEndTime = birthdayEndTime;
        }

        public int getBirthdayTime() {
            return birthdayTime;
        }

        public void setBirthdayTime(int birthdayTime) {
            this.birthdayTime = birthdayTime;
        }

        public String getFansPage() {
            return fansPage;
        }

        public void setFansPage(String fansPage) {
            this.fansPage = fansPage;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getOp() {
            return op;
        }

        public void setOp(int op) {
            this.op = op;
        }

        public int getPreBirthdayTime() {
            return preBirthdayTime;
        }

        public void setPreBirthdayTime(int preBirthdayTime) {
            this.preBirthdayTime = preBirthdayTime;
        }

        public String getRes() {
            return res;
        }

        public void setRes(String res) {
            this.res = res;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }
    }
}

/*
 * Plain data holder for a response made of two ints, a message with its own int id, and a list of
 * card entries. Each entry is a nested ListBean of strings and ints, exposed through getters and
 * setters. Nothing here checks or converts values, so the beans hold whatever a caller or
 * deserializer sets. getList never returns null: an unset list is replaced on first read by an
 * empty LinkedList, which is then stored in the bean.
 */
package com.norvomex.main.activity.cardbag.bean;

import java.util.LinkedList;
import java.util.List;

public class MyCardBagBean {

    private int rc;
    private int tm;
    private String message;
    private int message_cid;
    /**
     * Left null until getList or setList is called.
     */
    private List<ListBean> list;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessage_cid() {
        return message_cid;
    }

    public void setMessage_cid(int message_cid) {
        this.message_cid = message_cid;
    }

    public List<ListBean> getList() {
        // Creating and storing the list lazily lets callers iterate or add without null checks,
        // and items added to the returned list stay in this bean. A list passed to setList is
        // returned as is, even when it is empty, because it is replaced only when null.
        if(list==null){
            list=new LinkedList<>();
        }
        return list;
    }

    /**
     * A null set here never reaches callers, because the next getList call swaps it for a fresh
     * empty list.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One card entry. Its fields stay 0 or null until set, and the getters return them unchanged,
     * so an unset number reads the same as a real 0.
     */
    public static class ListBean {

        private String cardname;
        private String channel;
        private int channelId;
        private int freeday;
        private String icon;
        private int try_end;
        private int tryleft;
        private String version;
        private int vip;
        private int vip_end;
        private int vipstatus;
        private String report;
        private int weekTm;

        public String getCardname() {
            return cardname;
        }

        public void setCardname(String cardname) {
            this.cardname = cardname;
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

        public int getFreeday() {
            return freeday;
        }

        public void setFreeday(int freeday) {
            this.freeday = freeday;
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

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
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

        public String getReport() {
            return report;
        }

        public void setReport(String report) {
            this.report = report;
        }

        public int getWeekTm() {
            return weekTm;
        }

        public void setWeekTm(int weekTm) {
            this.weekTm = weekTm;
        }
    }
}

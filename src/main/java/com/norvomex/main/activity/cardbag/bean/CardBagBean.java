package com.norvomex.main.activity.cardbag.bean;

import java.util.LinkedList;
import java.util.List;

/**
 * price/list's reply (each channel's price), shown in the card bag with the owned courses' membership.
 */
public class CardBagBean {

    private int rc;
    private List<ListBean> list;

    public int getRc() {
        return rc;
    }

    /** An empty list when absent; items added later stay visible */
    public List<ListBean> getList() {
        if (list == null) {
            list = new LinkedList<ListBean>();
        }
        return list;
    }

    /** A channel: name, icon, text, price; vipstatus 3 trial card, 2 bought (vip 1 valid); price_end is the end date or uses left */
    public static class ListBean {

        private String channel;
        private int channelId;
        private String icon;
        private String desc;
        private String price;
        private String price_end;
        private int vip;
        private int vipstatus;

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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice_end() {
            return price_end;
        }

        public void setPrice_end(String price_end) {
            this.price_end = price_end;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getVipstatus() {
            return vipstatus;
        }

        public void setVipstatus(int vipstatus) {
            this.vipstatus = vipstatus;
        }

    }
}

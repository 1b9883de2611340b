package com.norvomex.main.activity.cardbag.bean;

import java.util.LinkedList;
import java.util.List;

/**
 * price/list 的返回（各频道的价格），合并上已拥有课程的会员状态后显示在卡包里。
 */
public class CardBagBean {

	private int rc;
	private List<ListBean> list;

	public int getRc() {
		return rc;
	}

	/** 没有时给一个空表，加进去的项之后都看得到 */
	public List<ListBean> getList() {
		if (list == null) {
			list = new LinkedList<ListBean>();
		}
		return list;
	}

	/** 一个频道：名称、图标、说明、价格；vipstatus 3 为体验卡，2 为已购（vip 1 有效），price_end 为到期日或剩余次数 */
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

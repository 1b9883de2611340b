/*
 * Holds one channel's price-overview entry as plain get/set properties (id, name, description,
 * icon, two price strings and a suitability text), plus a list of colour names that only grows
 * through addColorname.
 */
package com.norvomex.main.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel of the price overview.
 */
public class PriceOverviewEntity {

	private int channelId;
	private String channel;
	private String desc;
	private String icon;
	private String price;
	private String price_end;
	private String suitfor;

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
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

	public String getSuitfor() {
		return suitfor;
	}

	public void setSuitfor(String suitfor) {
		this.suitfor = suitfor;
	}

	/**
	 * Final and created with the object, so getColorname never returns null; it hands out the live
	 * list itself, so changes a caller makes to that list show up here.
	 */
	private final List<String> colorname = new ArrayList<String>();

	public void addColorname(String name) {
		colorname.add(name);
	}

	public List<String> getColorname() {
		return colorname;
	}
}

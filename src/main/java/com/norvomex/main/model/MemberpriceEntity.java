/*
 * Data holder for one membership price option, with a getter and setter per field; prices are kept
 * as strings and canBuy as an int.
 */
package com.norvomex.main.model;

/**
 * A membership price tier; only canBuy 1 can be chosen.
 */
public class MemberpriceEntity {

	private int id;
	private int type;
	private String name;
	/**
	 * goodsprice and originprice are strings, so any arithmetic on them has to parse them first.
	 */
	private String goodsprice;
	private String originprice;
	private String couponlabel;
	private String coupontab;
	private String urlicon;
	/**
	 * canBuy is stored as given; this class does not check its value, so callers have to enforce
	 * the choice rule.
	 */
	private int canBuy;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGoodsprice() {
		return goodsprice;
	}

	public void setGoodsprice(String goodsprice) {
		this.goodsprice = goodsprice;
	}

	public String getOriginprice() {
		return originprice;
	}

	public void setOriginprice(String originprice) {
		this.originprice = originprice;
	}

	public String getCouponlabel() {
		return couponlabel;
	}

	public void setCouponlabel(String couponlabel) {
		this.couponlabel = couponlabel;
	}

	public String getCoupontab() {
		return coupontab;
	}

	public void setCoupontab(String coupontab) {
		this.coupontab = coupontab;
	}

	public String getUrlicon() {
		return urlicon;
	}

	public void setUrlicon(String urlicon) {
		this.urlicon = urlicon;
	}

	public int getCanBuy() {
		return canBuy;
	}

	public void setCanBuy(int canBuy) {
		this.canBuy = canBuy;
	}
}

package com.norvomex.main.activity.preheat;

/**
 * buyinfo/buycount 的返回：训练营报名人数。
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

		private int buyCount;

		public int getBuyCount() {
			return buyCount;
		}

		public void setBuyCount(int buyCount) {
			this.buyCount = buyCount;
		}

	}
}

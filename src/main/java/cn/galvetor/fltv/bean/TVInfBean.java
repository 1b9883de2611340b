package cn.galvetor.fltv.bean;

/**
 * The token request's reply: data holds the token, the user id and the expiry.
 */
public class TVInfBean {

	public DataBean data;

	public static class DataBean {
		public String token;
		public long id;
		public long expire_time;
	}
}

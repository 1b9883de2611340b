package cn.galvetor.fltv.bean;

/**
 * 取 token 接口的返回：data 里是 token、用户 id 和过期时间。
 */
public class TVInfBean {

	public DataBean data;

	public static class DataBean {
		public String token;
		public long id;
		public long expire_time;
	}
}

package com.cytato.liveclass.entity;

/**
 * 分组消息：当前学生所在的组。
 */
public class GroupMsg {

	private final Command command = new Command();

	public Command getCommand() {
		return command;
	}

	public static class Command {
		private String gid = "";

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}
	}
}

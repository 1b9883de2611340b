package com.cytato.liveclass.entity;

/**
 * Group message: the student's current group.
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
	}
}

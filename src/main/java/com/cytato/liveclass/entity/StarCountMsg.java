package com.cytato.liveclass.entity;

/**
 * 老师发来的星星数消息。
 */
public class StarCountMsg {

	private Command command;

	public Command getCommand() {
		return command;
	}

	public static class Command {
		private int count;

		public int getCount() {
			return count;
		}
	}
}

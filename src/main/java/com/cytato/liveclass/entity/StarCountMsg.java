package com.cytato.liveclass.entity;

/**
 * Star count sent by the teacher.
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

package com.cytato.liveclass.entity;

/**
 * 课件上报得分的消息体：animation 1 答题、2 跟读、3 超时、4 答错，以及分数。
 */
public class ReportScoreBody {

	private int animation;
	private int score;

	public int getAnimation() {
		return animation;
	}

	public int getScore() {
		return score;
	}
}

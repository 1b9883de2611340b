package com.cytato.liveclass.entity;

/**
 * Score report from the courseware: animation 1 answer, 2 read-along, 3 timeout, 4 wrong, and the score.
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

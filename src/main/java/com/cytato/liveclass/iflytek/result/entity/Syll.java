package com.cytato.liveclass.iflytek.result.entity;

/**
 * 单词里的一个音节。
 */
public class Syll {
	/** 音节内容 */
	public String content;
	/** 音节得分 */
	public float score;
}

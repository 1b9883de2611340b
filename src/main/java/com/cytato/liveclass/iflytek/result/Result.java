package com.cytato.liveclass.iflytek.result;

import java.util.List;

/**
 * 课件发来的评测题目：要读的句子或单词、题号和时限（秒）。
 */
public class Result {

	private Data data;
	private int tid;
	private int timeout;

	public Data getData() {
		return data;
	}

	public int getTid() {
		return tid;
	}

	public int getTimeout() {
		return timeout;
	}

	public static class Data {
		private String sentence;
		private List<String> words;

		public String getSentence() {
			return sentence;
		}

		public List<String> getWords() {
			return words;
		}
	}
}

/*
 * Plain data holder for one evaluated sentence: its text, score and index, its start, end and
 * length in the recording in milliseconds, its word count and a list of per-word results.
 */
package com.cytato.liveclass.iflytek.result.entity;

import java.util.ArrayList;

public class Sentence {
    /**
     * 当前句子内容
     */
    public String content;
    /**
     * 当前句子的得分
     */
    public float total_score;
    /**
     * 当前句子的序号
     */
    public int index;
    /**
     * 当前句子在录音中的结束位置，用时间（单位毫秒）表示
     */
    public int end_pos;
    /**
     * 当前句子在录音中的起始位置，用时间（单位毫秒）表示
     */
    public int beg_pos;
    /**
     * 当前句子的时长
     */
    public int time_len;
    /**
     * 返回当前句子中单词的个数
     */
    public int word_count;
    /**
     * 当前句子中的每个单词的评测结果
     */
    public ArrayList<Word> words;
}

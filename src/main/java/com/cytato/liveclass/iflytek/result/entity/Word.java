/*
 * Plain data holder for one evaluated word: its text and score, its index in the sentence and in
 * the passage, its timing in milliseconds, a marker used for punctuation, and its syllables.
 */
package com.cytato.liveclass.iflytek.result.entity;

import java.util.ArrayList;

public class Word {
    /**
     * 当前单词内容
     */
    public String content;
    /**
     * 当前单词的得分
     */
    public float total_score;
    /**
     * 当前单词在句子中的序号
     */
    public int index;
    /**
     * 当前单词在文章中的序号
     */
    public int global_index;
    /**
     * 当前单词在句子中的起始位置，用时间（单位毫秒）表示
     */
    public int beg_pos;

    /**
     * 当前单词在句子中的结束位置，用时间（单位毫秒）表示
     */
    public int end_pos;
    /**
     * 当前单词在句子的时长
     */
    public int time_len;
    public int dp_message;
    /**
     * 标点时为前后标识
     */
    public String symbol;
    /**
     * 音节
     */
    public ArrayList<Syll> sylls;
}

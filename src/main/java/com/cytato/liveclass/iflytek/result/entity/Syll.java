package com.cytato.liveclass.iflytek.result.entity;

/**
 * One syllable of a word.
 */
public class Syll {
    /** Syllable text */
    public String content;
    /** Syllable score */
    public float score;
}

package com.cytato.liveclass.iflytek.result;

import java.util.List;

/**
 * A question from the courseware: the sentence or word to read, its number and time limit (s).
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

/*
 * Holds an overall evaluation result, a return code and total score, which toString prints.
 */
package com.cytato.liveclass.iflytek.result;

public class FinalResult extends Result {
    /**
     * 返回值
     */
    public int ret;
    /**
     * 总分
     */
    public float total_score;
    @Override
    public String toString() {
        return "返回值："+ret+"，总分："+total_score;
    }
}

/*
 * Holds the rc, tm and msg of a reply; toString, its only method, prints all three.
 */
package com.norvomex.main.activity.classroom;

/**
 * course/getquestion's reply.
 */
public class Quession {

    private int rc;
    private long tm;
    private String msg;

    @Override
    public String toString() {
        return "Quession{rc=" + rc + ", tm=" + tm + ", msg=" + msg + "}";
    }
}

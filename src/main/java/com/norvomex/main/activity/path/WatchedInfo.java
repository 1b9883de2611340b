/*
 * Reply holder with only an rc result code and a getter for it.
 */
package com.norvomex.main.activity.path;

/**
 * ClassApi.hasWatched's reply.
 */
public class WatchedInfo {

    private int rc;

    public int getRc() {
        return rc;
    }
}

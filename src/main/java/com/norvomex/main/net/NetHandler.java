package com.norvomex.main.net;

/**
 * NetPost result: taskid 101 success (data is the reply), 102 failure (data null).
 */
public interface NetHandler {
    int OK = 101;
    int FAIL = 102;

    void handle(int taskid, String data);
}

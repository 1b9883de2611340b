/*
 * Keeps one static FIFO queue of pending image downloads, shared by all instances and filled by
 * addWaitingLogoUrl. startLoad takes the head item and downloads it through DownloadUtil.download2
 * to MENU_INFO_DIRECTORY plus the file name. Its success and failure callbacks both call startLoad
 * again, so each call starts a chain that drains the queue item by item, and a failed item does
 * not stop the rest.
 */
package com.norvomex.main.task;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.DownloadUtil;
import com.norvomex.main.util.LogUtil;

import java.util.LinkedList;

/**
 * Image download queue: downloads queued images one by one to MENU_INFO_DIRECTORY under the given names.
 */
public class LogoLoadAsync {

    private static class Item {
        final String fileName, url, id;
        final int type, msgType;

        Item(String fileName, String url, int type, String id, int msgType) {
            this.fileName = fileName;
            this.url = url;
            this.type = type;
            this.id = id;
            this.msgType = msgType;
        }
    }

    private static final LinkedList<Item> waiting = new LinkedList<Item>();

    public static synchronized void addWaitingLogoUrl(String fileName, String url, int type, String id, int msgType) {
        waiting.add(new Item(fileName, url, type, id, msgType));
    }

    /**
     * Synchronized like the add, so the queue is not changed from two threads at once; poll
     * returns null when the queue is empty, which ends the chain.
     */
    private static synchronized Item next() {
        return waiting.poll();
    }

    public void startLoad() {
        final Item item = next();
        if (item == null) {
            return;
        }
        DownloadUtil.get().download2(item.url, AppConst.MENU_INFO_DIRECTORY + item.fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                LogUtil.i("LogoLoadAsync", "loaded " + item.type + "/" + item.msgType + " " + item.id + " " + item.fileName);
                startLoad();
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                LogUtil.e("LogoLoadAsync", "failed " + item.url);
                startLoad();
            }
        });
    }
}

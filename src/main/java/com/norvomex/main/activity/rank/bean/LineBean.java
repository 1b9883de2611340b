/*
 * Holds a line id and a status, both fixed by the constructor, plus a tag that defaults to 0 and
 * is the only field settable afterwards.
 */
package com.norvomex.main.activity.rank.bean;

public class LineBean {

    public LineBean(int line_id, int line_status) {
        this.line_id = line_id;
        this.line_status = line_status;
    }

    int line_id;
    int line_status;
    int tag;

    public int getLine_id() {
        return line_id;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getLine_status() {
        return line_status;
    }

}

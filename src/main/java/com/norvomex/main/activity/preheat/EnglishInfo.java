/*
 * Holds a response made of two ints, rc and tm, and a nested ResultBean, with plain getters and
 * setters and no logic. ResultBean carries the class, training, teacher and learner strings plus
 * two int ranks. Nothing here checks or copies values: each getter returns what the matching
 * setter last stored.
 */
package com.norvomex.main.activity.preheat;

public class EnglishInfo {

    /**
     * rc and tm are 0 until set.
     */
    private int rc;
    private int tm;
    /**
     * This stays null until setResult is called, so callers must check it before reading nested
     * values.
     */
    private ResultBean result;

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public int getTm() {
        return tm;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The class is static, so its instances need no enclosing EnglishInfo.
     */
    public static class ResultBean {

        /**
         * Every String field is null until it is set.
         */
        private String classimg;
        private String trainingimg;
        private String classname;
        private String desc;
        private String msg;
        /**
         * Ids and counts such as classid and teachernum are kept as strings and never parsed, so
         * their format is whatever the setter received.
         */
        private String classid;
        private String teachername;
        private String teacherinfo;
        private String trainingname;
        private String res;
        private String teachernum;
        private String headimg;
        private String name;
        /**
         * ranking and classrank are the only int fields here. They read 0 when never set, which
         * cannot be told apart from a real 0.
         */
        private int ranking;
        private int classrank;

        public String getTeacherinfo() {
            return teacherinfo;
        }

        public void setTeacherinfo(String teacherinfo) {
            this.teacherinfo = teacherinfo;
        }

        public String getTeachernum() {
            return teachernum;
        }

        public void setTeachernum(String teachernum) {
            this.teachernum = teachernum;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTrainingimg() {
            return trainingimg;
        }

        public void setTrainingimg(String trainingimg) {
            this.trainingimg = trainingimg;
        }

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getClassimg() {
            return classimg;
        }

        public void setClassimg(String classimg) {
            this.classimg = classimg;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public int getClassrank() {
            return classrank;
        }

        public void setClassrank(int classrank) {
            this.classrank = classrank;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public String getRes() {
            return res;
        }

        public void setRes(String res) {
            this.res = res;
        }

        public String getTeachername() {
            return teachername;
        }

        public void setTeachername(String teachername) {
            this.teachername = teachername;
        }

        public String getTrainingname() {
            return trainingname;
        }

        public void setTrainingname(String trainingname) {
            this.trainingname = trainingname;
        }
    }
}

/*
 * Holds one record question's text with independent yes and no flags set by callers; only yes can
 * be read back.
 */
package com.pelterel.bean.user;

/**
 * 笔录问题及回答
 */
public class PenRecordBean {
    private String txt;
    private boolean yes;
    private boolean no;

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public boolean isYes() {
        return yes;
    }

    public void setYes(boolean yes) {
        this.yes = yes;
    }

    public void setNo(boolean no) {
        this.no = no;
    }
}

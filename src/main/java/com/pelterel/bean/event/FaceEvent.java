/*
 * Carries an int code fixed at construction; the class declares no getter for it.
 */
package com.pelterel.bean.event;

/**
 * 实名认证完成
 */
public class FaceEvent {
    private int code;

    public FaceEvent(int code) {
        this.code = code;
    }
}

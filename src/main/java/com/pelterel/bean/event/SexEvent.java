/*
 * Carries the chosen sex string fixed at construction; the class declares no getter for it.
 */
package com.pelterel.bean.event;

/**
 * 选择性别
 */
public class SexEvent {
    private String sex;

    public SexEvent(String sex) {
        this.sex = sex;
    }
}

/*
 * Immutable message carrying the new time, as the string given to its constructor.
 */
package com.pelterel.bean.event;

/**
 * 预约时间已修改
 */
public class AppointmentTimeEvent {
    private String time;

    public AppointmentTimeEvent(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}

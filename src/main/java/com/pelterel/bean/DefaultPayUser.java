/*
 * Public mutable name and checked flag, defaulting to null and false.
 */
package com.pelterel.bean;

public class DefaultPayUser {
    public String name;//姓名
    public boolean isChecked;
}

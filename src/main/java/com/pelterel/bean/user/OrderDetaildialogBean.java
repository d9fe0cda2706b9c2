package com.pelterel.bean.user;

/**
 * 取消提示的回复
 */
public class OrderDetaildialogBean extends CheckBean {
}

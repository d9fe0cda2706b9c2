package com.pelterel.bean.user;

/**
 * 修改资料的回复
 */
public class UserokBean extends CheckBean {
}

package com.pelterel.bean.admin;

/**
 * 资料错误项
 */
public class IsErrorBean {
}

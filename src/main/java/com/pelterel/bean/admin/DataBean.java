package com.pelterel.bean.admin;

import com.pelterel.bean.user.CheckBean;

/**
 * 资料退回的回复
 */
public class DataBean extends CheckBean {
}

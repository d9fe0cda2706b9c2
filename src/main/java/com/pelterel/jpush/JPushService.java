package com.pelterel.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * Extends the JPush JCommonService without adding or overriding anything.
 */
public class JPushService extends JCommonService {
}

package com.talmerex.live_session;

/**
 * Static, process-wide switches; a change applies to every reader in this package.
 */
class LessionCustomCfg {

    //SDK log定制项，控制SDK log输出，默认为打开log；
	protected static boolean bOpenLog = true;
	//SDK 时间限制项， 默认为不限；
	protected static boolean bExpires = false;
	//SDK 时间限制项， 格式为20171231；
	protected static int iExpireDate = 20171231;
}

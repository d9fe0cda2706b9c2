/*
 * Logs the wall-clock time between StartTrace and EndTrace on one instance. Only one start time is
 * kept, so a second StartTrace restarts the timing.
 */
package com.talmerex.arcrtcengine;

import android.util.Log;

public class ArcRtcTrace
{
	//如需追踪函数执行耗时，只需要在函数开始处调用StartTrace("设置你想要的显示TAG")
	//并在函数结束处调用EndTrace()即可查看函数耗时时间。
	private static boolean bOpen = true;
	private static final String TAG = "RTCTrace";
	private String customTag = "";
	private long lStartTime = 0;
	
	public void StartTrace(String customTag)
	{
		if(!bOpen)
			return;
		this.customTag = customTag;
		this.lStartTime = System.currentTimeMillis();
	}
	
	public void EndTrace()
	{
		if(!bOpen)
			return;		
		long now = System.currentTimeMillis();
		// With no earlier StartTrace, lStartTime is 0 and the logged time counts from the epoch.
		long consumingTime = now - lStartTime;
		StringBuilder stb = new StringBuilder();
		stb.append(customTag).append(" cost time(ms) = ").append(consumingTime);
		Log.d(TAG, stb.toString());
	}
}

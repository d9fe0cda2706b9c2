/*
 * Single-method callback that receives one ArcVFrame per onFrame call.
 */
package com.talmerex.commondef;

public interface ArcFrameDataCallBack {
    public void onFrame(ArcVFrame frame);
}

package com.talmerex.commondef;

/**
 * Single method, so a lambda can implement it; one TalmeRexSEI per call.
 */
public interface TalmeRexSEICallBack {
    public void onFrame(TalmeRexSEI videoSEI);
}

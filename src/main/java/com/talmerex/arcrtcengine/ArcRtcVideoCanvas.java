package com.talmerex.arcrtcengine;

import android.view.SurfaceView;

/**
 * Immutable holder. No argument is checked, so a null view or userId is stored as given. userId is
 * a String, so the local marker is the text "-1".
 */
public final class ArcRtcVideoCanvas
{
	/**
	 * 用来渲染视频的 view
	 */
    private final SurfaceView mView;
    /**
     * 流所属于的远端用户user ID，-1 时表示视频为本地
     */
    private final String mUserId;    
    /**
     * 视频渲染模式
     */
    private final int mRenderMode;


    /**
     * 构造函数
     * @param view 用来渲染视频的 view
     * @param userId 流所属于的远端用户user ID
     * @param renderMode 视频渲染模式
     */
	public ArcRtcVideoCanvas(SurfaceView view, String userId, int renderMode) {
		mView       = view;
		mUserId     = userId;
        mRenderMode = renderMode;
	}
	
	/**
	 * 获取当前实例用来渲染视频的 view
	 * @return 当前实例用来渲染视频的 view
	 */
	public SurfaceView getView(){
		return mView;
	}
	
	/**
	 * 流所属的用户的id
	 * @return 流所属的用户的id
	 */
	public String getUserId(){
		return mUserId;
	}
	
	/**
	 * 获取当前用来渲染视频的 视频渲染模式
	 * @return 视频渲染模式
	 */
	public int getRenderMode(){
		return mRenderMode;
	}
}

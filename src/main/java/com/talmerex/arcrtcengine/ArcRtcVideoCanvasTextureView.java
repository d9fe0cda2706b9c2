package com.talmerex.arcrtcengine;

import android.view.TextureView;

/**
 * Same as ArcRtcVideoCanvas but for a TextureView. No argument is checked, so nulls are kept as
 * given. The local marker is the text "-1", not a number.
 */
public final class ArcRtcVideoCanvasTextureView{
	/**
	 * 用来渲染视频的 textureView
	 */
    private final TextureView mView;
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
     * @param view 用来渲染视频的 textureView
     * @param userId 流所属于的远端用户user ID
     * @param renderMode 视频渲染模式
     */
	public ArcRtcVideoCanvasTextureView(TextureView view, String userId, int renderMode) {
		mView       = view;
		mUserId     = userId;
        mRenderMode = renderMode;
	}
	
	/**
	 * 获取当前实例用来渲染视频的 textureView
	 * @return 当前实例用来渲染视频的 textureView
	 */
	public TextureView getView() {
		return mView;
	}
	
	/**
	 * 流所属的用户的id
	 * @return 流所属的用户的id
	 */
	public String getUserId() {
		return mUserId;
	}
	
	/**
	 * 获取当前用来渲染视频的 视频渲染模式
	 * @return 视频渲染模式
	 */
	public int getRenderMode() {
		return mRenderMode;
	}
}

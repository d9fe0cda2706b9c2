/*
 * Result hooks for an image download. DownLoadImageService calls exactly one of them per run.
 */
package com.pelterel.view.scalView;

import java.io.File;

/**
 * 图片下载后的回调
 */
public  interface ImageDownLoadCallBack {
    void onDownLoadSuccess(File file);
    void onDownLoadFailed();
}

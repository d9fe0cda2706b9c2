/*
 * Downloads the image at a URL through Glide at its original size and reports the resulting file
 * or a failure through ImageDownLoadCallBack. run blocks the calling thread until Glide finishes,
 * so it is run as a Runnable on another thread.
 */
package com.pelterel.view.scalView;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * glide 下载图片的服务
 */
public class DownLoadImageService implements Runnable {
    private String url;
    private ImageDownLoadCallBack callBack;
    private Context context;

    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void run() {
        File file = null;
        try {
            // downloadOnly with SIZE_ORIGINAL fetches the source file without resizing, and get()
            // waits for the result.
            file = Glide.with(context)
                    .load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
            // Any exception leaves file null, which the finally block turns into onDownLoadFailed.
            e.printStackTrace();
        } finally {
            // Exactly one callback: success with the file, failure otherwise
            if (file != null) {
                callBack.onDownLoadSuccess(file);
            } else {
                callBack.onDownLoadFailed();
            }
        }

    }
}

package com.pelterel.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 把网络图片下载保存到系统相册目录
 */
public class ImageTools {

    public static void saveImageLoacal(Context context, String url) {
        Context app = context.getApplicationContext();
        new Thread(() -> {
            try {
                File source = Glide.with(app).asFile().load(url).submit().get();
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File target = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                if (FileUtils.copy(source, target)) {
                    app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
                    ToastUtils.showShort("图片已保存至 " + target.getAbsolutePath());
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastUtils.showShort("图片保存失败");
        }).start();
    }
}

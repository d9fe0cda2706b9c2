/*
 * Saves an image into the public Pictures folder on a new thread, naming it from the current time.
 * A url with the android_asset prefix is copied straight from the asset stream. Any other url is
 * downloaded through Glide into a file, which is then copied. On success the media scanner is told
 * about the file and a toast shows its path; any failure or exception shows a failure toast
 * instead.
 */
package com.pelterel.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 把网络图片或应用自带的图片保存到系统相册目录
 */
public class ImageTools {
    private static final String ASSET = "file:///android_asset/";

    public static void saveImageLoacal(Context context, String url) {
        // The application context is captured so the worker thread does not keep the calling
        // activity alive.
        Context app = context.getApplicationContext();
        new Thread(() -> {
            try {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File target = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                // Glide makes no file of a bundled asset: that one is copied from the assets.
                boolean saved = url.startsWith(ASSET)
                        ? FileIOUtils.writeFileFromIS(target, app.getAssets().open(url.substring(ASSET.length())))
                        : FileUtils.copy(Glide.with(app).asFile().load(url).submit().get(), target);
                if (saved) {
                    // The scan broadcast lets the gallery index the new file without waiting for a
                    // full rescan.
                    app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
                    ToastUtils.showShort("图片已保存至 " + target.getAbsolutePath());
                    // Returning here skips the failure toast that every other path reaches.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastUtils.showShort("图片保存失败");
        }).start();
    }
}

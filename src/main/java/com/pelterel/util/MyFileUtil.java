/*
 * Turns a picked image uri into a local file path, and writes bitmaps to JPEG files.
 * getFilePathByUri tries three sources in order: the file scheme, then the MediaStore data column,
 * then a copy of the content into the cache folder. It returns null only when all three fail.
 */
package com.pelterel.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 图库 uri 转文件路径；图片保存到文件
 */
public class MyFileUtil {

    /**
     * file uri 直接取路径；content uri 先查 _data 列，查不到时把内容复制到缓存目录
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        // A file uri already carries the path, so no query is made.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // The column can be null, or can name a file that does not exist; then the code
                // falls through to copying the content.
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fixed name means each fallback copy overwrites the previous one, so a returned copy
        // path holds only until the next call that reaches this branch.
        File copy = new File(context.getCacheDir(), "choose_photo.jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // A failed write returns null instead of the path of a partial file.
            return FileIOUtils.writeFileFromIS(copy, in) ? copy.getAbsolutePath() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveBitmapToSDCard(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The bitmap is always written as JPEG at quality 90, whatever extension the path has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Builds a Uri for a local file: a content uri through FileProvider from Android 7.0 (N) on, a
 * plain file uri below it.
 */
package com.pelterel.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 7.0 及以上用 FileProvider（authority com.pelterel.fileprovider）生成 content uri，以下用 file uri
 */
public class FileProvider7 {

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider throws IllegalArgumentException when the authority or the file's folder
            // is not declared for it.
            return FileProvider.getUriForFile(context, "com.pelterel.fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}

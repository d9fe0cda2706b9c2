package com.pelterel.util.glide;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Glide 磁盘缓存大小与清除
 */
public class GlideCatchUtil {
    private static final GlideCatchUtil instance = new GlideCatchUtil();

    public static GlideCatchUtil getInstance() {
        return instance;
    }

    /**
     * @return 以 M 为单位、保留一位小数，如 "0.0M"
     */
    public String getCacheSize() {
        File dir = Glide.getPhotoCacheDir(Utils.getApp());
        long size = dir == null ? 0 : FileUtils.getLength(dir);
        return String.format(Locale.US, "%.1fM", size / 1024f / 1024f);
    }

    /** Deletes the files of Glide's photo cache (Glide skips entries whose files are gone). */
    public void clearCacheDisk() {
        FileUtils.deleteAllInDir(Glide.getPhotoCacheDir(Utils.getApp()));
    }
}

/*
 * Caches strings and serializable objects on disk, one file per key, inside a named folder of the
 * app cache directory that get creates. A string and an object stored under the same key share one
 * file, so each key must be read back with the getter that matches how it was put. clear deletes
 * every file in the folder.
 */
package com.pelterel.util;

import android.content.Context;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存：每个 key 一个文件，存放在应用缓存目录下的 cacheName 目录
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context ctx) {
        return get(ctx, "ACache");
    }

    public static ACache get(Context ctx, String cacheName) {
        return new ACache(new File(ctx.getCacheDir(), cacheName));
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal, e.g. key "a" maps to file "97", so keys
        // with equal hash codes share a file; a null key throws NullPointerException.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        FileIOUtils.writeFileFromString(file(key), value);
    }

    public String getAsString(String key) {
        return FileIOUtils.readFile2String(file(key));
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        File f = file(key);
        // A missing file gives null without opening a stream, and read or class errors also give
        // null, so null cannot tell absent from unreadable.
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void clear() {
        // listFiles returns null when the folder is gone or cannot be read, which the check below
        // skips.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}

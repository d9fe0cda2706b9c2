/*
 * Reads a whole assets file as UTF-8 text, returning null when it cannot be opened or read.
 */
package com.pelterel.util;

import android.content.Context;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * 读取 assets 下的 json 文件
 */
public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {
        try {
            return ConvertUtils.inputStream2String(context.getAssets().open(fileName), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

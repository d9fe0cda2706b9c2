/*
 * Loads urls into ImageViews through Glide with options per kind of image. Square cards show a
 * rectangle default image while loading and on error. Avatars are circle-cropped and use a default
 * avatar. Identity cards and plain images load with no options. The instance methods are reached
 * through a single shared instance, while showAvatar is static.
 */
package com.pelterel.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelterel.R;

/**
 * Glide 加载图片：资料图、身份证照、普通图片、圆形头像
 */
public class GlideUtil {
    private static final GlideUtil instance = new GlideUtil();

    public static GlideUtil getInstance() {
        return instance;
    }

    public void showSquareCard(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the load to that context's lifecycle, and Glide refuses to
        // start a load for an activity that is already destroyed.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.img_rectangle_def).error(R.mipmap.img_rectangle_def))
                .into(imageView);
    }

    public void showIdentityCard(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public void showImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void showAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.icon_def_avatar).error(R.mipmap.icon_def_avatar))
                .into(imageView);
    }
}

/*
 * Plays one video whose address and thumbnail address arrive as the intent extras "video" and
 * "imgUrl"; the player gets a fixed title and Glide loads the thumbnail into its image view.
 */
package com.pelterel.activity;

import android.content.Intent;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.view.MyJzvdStd;

import org.json.JSONObject;

public class VideoPlayerActivity extends BaseActivity {

    MyJzvdStd myJzvdStd;
    String url;
    String imgUrl;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // Either extra is null if the caller leaves it out; initDatas then passes that null on.
        url = intent.getStringExtra("video");
        imgUrl = intent.getStringExtra("imgUrl");
    }

    @Override
    protected void initDatas() {
        myJzvdStd.setUp(url, "录像视频");
        //加载网络图片
        Glide.with(this).load(imgUrl).into(myJzvdStd.thumbImageView);
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player used the press itself, such as to leave full
        // screen, so the activity closes only otherwise.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player here stops playback whenever this screen is paused.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void success(JSONObject object, String tag, boolean isArray) {

    }

    @Override
    protected void fail(String url, String message, JSONObject object) {

    }
}

/*
 * Records a video with one toggle button, uploads it, attaches the uploaded url to the order and
 * returns the local file path. The first click configures and starts a MediaRecorder writing to a
 * file under the app's external files folder, named from the orderNum extra and the time. The
 * second click stops and releases the recorder, then uploads on a new thread. The upload callback
 * moves to the UI thread and then either sends the url with the order number or shows the failure
 * message. success ends the activity with RESULT_OK and the path. Both success and fail close the
 * progress dialog.
 */
package com.pelterel.video;

import android.content.Intent;
import android.media.MediaRecorder;
import android.text.Html;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.OSSUploadUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 录制陈述视频：显示告知内容，录制后上传视频并提交到订单，再把视频文件路径（path）返回给发起页面（请求码 99）
 */
public class VideoRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null while idle and non-null while recording; onClick chooses start or stop from this alone.
     */
    private MediaRecorder mediaRecorder;
    private TextView tv_record;
    /**
     * Fixed once in initDatas, so a second recording in the same screen writes over the first
     * file.
     */
    private String path;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void initViews() {
        tv_record = findViewById(R.id.tv_record);
        tv_record.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        String info = getIntent().getStringExtra("info");
        ((TextView) findViewById(R.id.tv_info)).setText(info == null ? "" : Html.fromHtml(info));
        // Concatenation turns a missing orderNum into "null", e.g. order "A1" at millis 12345
        // gives "A1_12345.mp4".
        path = new File(getExternalFilesDir(null), getIntent().getStringExtra("orderNum") + "_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    @Override
    public void onClick(View v) {
        if (mediaRecorder == null) {
            try {
                mediaRecorder = new MediaRecorder();
                // MediaRecorder requires this order: sources, then output format, then encoders
                // and output file, then prepare before start. Calling out of order throws
                // IllegalStateException.
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                mediaRecorder.setOutputFile(path);
                // The camera video source needs a preview surface, taken here from the layout's
                // SurfaceView.
                mediaRecorder.setPreviewDisplay(((SurfaceView) findViewById(R.id.surface_view)).getHolder().getSurface());
                mediaRecorder.prepare();
                mediaRecorder.start();
                tv_record.setText("停止录制");
            } catch (Exception e) {
                // Releasing frees the native recorder, and resetting to null keeps the next click
                // on the start branch.
                mediaRecorder.release();
                mediaRecorder = null;
                ToastUtils.showShort("无法启动录像");
            }
        } else {
            try {
                // stop throws a RuntimeException when no valid data was recorded, e.g. when stop
                // follows start at once, and the file is then unusable.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                mediaRecorder.release();
                mediaRecorder = null;
                new File(path).delete();
                tv_record.setText("开始录制");
                ToastUtils.showShort("录制时间太短");
                return;
            }
            // Releasing before the upload leaves the MP4 file complete and closed when it is read.
            mediaRecorder.release();
            mediaRecorder = null;
            showDialog("正在上传...");
            final OSSUploadUtil ossUploadUtil = new OSSUploadUtil(this);
            // The callback arrives on the upload thread, so it moves to the UI thread before
            // touching the dialog or sending the request.
            ossUploadUtil.setUploadResult(bean -> runOnUiThread(() -> {
                if (bean.getCode() == 1) {
                    HttpHelper.api_user_wtnotary_updatevideo(getIntent().getStringExtra("orderNum"), bean.getUrl(), this, this);
                } else {
                    dismiss();
                    ToastUtils.showShort(bean.getMsg());
                }
            }));
            // aliYunOSSUpload blocks until it finishes, so it runs on its own thread.
            new Thread(() -> ossUploadUtil.aliYunOSSUpload(path, true)).start();
        }
    }

    @Override
    protected void success(JSONObject response, String url, boolean status) {
        dismiss();
        ToastUtils.showShort(response.optString("msg"));
        // The result carries the local file path, not the uploaded url.
        setResult(RESULT_OK, new Intent().putExtra("path", path));
        finish();
    }

    @Override
    protected void fail(String url, String msg, JSONObject response) {
        dismiss();
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recorder still running when the activity is destroyed is released here, and its
        // partial file stays on disk.
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
    }
}

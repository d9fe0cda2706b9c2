/*
 * Lets the user write a complaint or suggestion, attach photos and submit it with a phone number.
 * Picking a photo in DialogPhotoV2 starts an OSS upload on a worker thread, and a successful
 * upload posts the returned URL to mHandler. The handler adds the URL to images and refreshes the
 * four-column grid. Submitting checks the text and phone, then sends the phone, the images as JSON
 * and the content on a worker thread. When the submit endpoint succeeds, message 0 makes the
 * handler confirm and close the screen. The progress dialog shown before each request is closed by
 * the handler or by fail.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.adapter.user.PictureAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.OSSUploadBean;
import com.pelterel.dialog.DialogPhotoV2;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.OSSUploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ComplaintSuggestionsActivity extends BaseActivity {


    /**
     * Uploaded image URLs, in the order their uploads finished; the adapter shares this list
     * object, so adding to it and notifying is enough to show a new picture.
     */
    private List<String> images=new ArrayList<>();
    private PictureAdapter adapter;



    TextView tv_title_txt;
    EditText et_content;
    EditText et_phone;
    RecyclerView recyclerView;

    private DialogPhotoV2 dialogPhotoV2;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_complaint_suggestions;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(R.id.title_toolbar)
                .init();
    }

    @Override
    protected void initViews() {
        tv_title_txt.setText("投诉建议");
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(manager);
    }


    /**
     * Created in initDatas, where its result callback is registered before any upload can start.
     */
    private OSSUploadUtil ossUploadUtil;
    @Override
    protected void initDatas() {
        ossUploadUtil=new OSSUploadUtil(this);
        //上传
        ossUploadUtil.setUploadResult(new OSSUploadUtil.UploadResult() {
            @Override
            public void result(OSSUploadBean bean) {
                // Upload results go through the handler as what 1 with the URL as obj, since the
                // upload ran on a worker thread; a failure instead closes the progress dialog and
                // shows the upload's message.
                if (bean.getCode() == 1) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = bean.getUrl();
                    mHandler.sendMessage(msg);
                } else {
                    dismiss();
                    ToastUtils.showShort(bean.getMsg());
                }
            }
        });

        dialogPhotoV2 = new DialogPhotoV2(this);
        dialogPhotoV2.setType(1002);
        dialogPhotoV2.setCallBack(new DialogPhotoV2.CallBack() {
            @Override
            public void callback(boolean success, Object... result) {
                // result[0] holds the chosen image's path, which is handed to the upload.
                File file = new File(result[0].toString());

                // The progress dialog stays up until the handler or the failure branch dismisses
                // it.
                showDialog(null);
                //调用上传方法
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ossUploadUtil.aliYunOSSUpload(result[0].toString(), false);
                    }
                }).start();
            }
        });
        // The list is cleared before the adapter takes it, so the grid starts with no uploaded
        // images.
        images.clear();
        adapter = new PictureAdapter(this, images, 2);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the last grid position opens the photo dialog; with a count of 4, position
                // 3 does and positions 0 to 2 do nothing.
                if (position == adapter.getItemCount() - 1) {
                    dialogPhotoV2.show();
                }
            }
        });
    }

    /**
     * Created with the activity, so its messages are handled on the thread that built the
     * activity, where views may be touched; every message closes the progress dialog first.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
            switch (msg.what){
                // Message 0 marks a successful submission and closes the screen; message 1 carries
                // an uploaded image URL.
                case 0:
                    ToastUtils.showShort("提交成功！");
                    finish();
                    break;
                case 1:
                    images.add(String.valueOf(msg.obj));
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void success(JSONObject response, String url, boolean isCache) {
        // Only the submission path is acted on; responses for other URLs are ignored.
        switch (url) {
            case "user/Get/getuseridea":
                Message msg=Message.obtain();
                msg.what=0;
                mHandler.sendMessage(msg);
                break;

        }
    }

    @Override
    protected void fail(String code,String msg, JSONObject response) {
        // A failed request closes the progress dialog and shows the message it was given.
        dismiss();
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded so the photo dialog can handle them; the null check
        // covers a result that arrives before initDatas has built the dialog.
        if (dialogPhotoV2 != null) {
            dialogPhotoV2.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_submit:
                String content=et_content.getText().toString().trim();
                String phone=et_phone.getText().toString().trim();
                // Checks stop at the first problem: empty content, then empty phone, then a phone
                // that fails the exact mobile pattern.
                if (StringUtils.isEmpty(content)){
                    ToastUtils.showShort("请输入您的问题");
                    return;
                }
                if (StringUtils.isEmpty(phone)){
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileExact(phone) ){
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                    showDialog(null);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Images are sent as one JSON array string, which is an empty array
                            // when no photo was added; the method references send the response
                            // back to success and fail.
                            HttpHelper.api_user_idea(phone, GsonUtils.toJson(images), content, ComplaintSuggestionsActivity.this::success, ComplaintSuggestionsActivity.this::fail);
                        }
                    }).start();
                break;
        }
    }
}

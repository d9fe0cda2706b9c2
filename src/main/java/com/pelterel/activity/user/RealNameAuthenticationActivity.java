/*
 * Collects a real name and an 18-digit ID card number, runs a liveness face check, and sends the
 * result to the server for verification. tv_next checks the input and calls goFace. goFace asks
 * for camera and microphone permission, fetches a license on a worker thread and posts message 1
 * or 2. Message 1 opens LivenessActivity, and its result in onActivityResult starts the
 * getuserinfo request. success and fail map each reply URL to a handler code, and code 1001 chains
 * the adduser request, whose outcome opens DialogFace. Network calls run on new threads, and most
 * outcomes come back to the UI as handler messages.
 */
package com.pelterel.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cpcn.faceid.LivenessActivity;
import com.cpcn.faceid.util.ConUtil;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.event.FaceEvent;
import com.pelterel.dialog.DialogFace;
import com.pelterel.net.HttpHelper;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 实名认证页面
 */
public class RealNameAuthenticationActivity extends BaseActivity {

    /**
     * Handler code for a successful adduser reply. It shares mHandler's what values with 1, 2,
     * 1001 and 1002, so it must differ from all of them.
     */
    public static final int ANXIN_SIGN = 600;

    protected int getContentViewId() {
        return R.layout.activity_real_name_authentication;
    }

    EditText et_realName;
    EditText et_id_card;
    ImageView iv_back;
    TextView tv_title_txt;
    TextView tv_title_right;
    Toolbar title_toolbar;

    /** 人脸识别SDK **/
    public static final int REQUEST_LIVENESS = 300;
    public static final int REQUEST_PERMISSION = 400;
    public static final int REQUEST_SETTING_PERMISSION = 500;
    /**
     * Set in onGranted just before the license thread starts, and read by that thread.
     */
    private String uuid;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void initViews() {
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        iv_back.setImageResource(R.mipmap.back);
        tv_title_txt.setText("实名认证");
        // The title and the skip action get their text but stay hidden, so tv_title_right cannot
        // be clicked until it is made visible.
        tv_title_txt.setVisibility(View.GONE);
        tv_title_right.setText("暂不认证");
        tv_title_right.setVisibility(View.GONE);
    }

    /**
     * Read from the launching intent and passed unchanged into each DialogFace.
     */
    private int type;

    @Override
    protected void initDatas() {
        // Bundle.getInt returns 0 when the "type" extra is absent.
        type = getIntent().getExtras().getInt("type");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back: // 返回，关闭当前界面
                finish();
                break;
            case R.id.tv_title_right: // 暂不认证，跳转主页
                jumpMain();
                break;
            case R.id.tv_next: // 下一步
                // Both values are trimmed, so input of only spaces counts as empty.
                String realName = et_realName.getText().toString().trim();
                String cardId = et_id_card.getText().toString().trim();
                if (StringUtils.isEmpty(realName)) {
                    ToastUtils.showShort("请输入您的真实姓名");
                    return;
                }
                if (StringUtils.isEmpty(cardId)) {
                    ToastUtils.showShort("请输入您的身份证号");
                    return;
                }
                // Only the exact 18-character card format passes; a 15-digit number is rejected
                // here.
                if (!RegexUtils.isIDCard18Exact(cardId)) {
                    ToastUtils.showShort("请输入正确格式的身份证");
                    return;
                }
                goFace();
                break;
        }
    }

    @Override
    protected void success(JSONObject json, String url, boolean isCache) {
        // Switching on the URL lets one callback serve both requests; fail matches the same
        // strings.
        switch (url) {
            case "user/Registration/getuserinfo":
                // A successful getuserinfo leads to adduser through code 1001, so the two requests
                // always run one after the other.
                mHandler.sendEmptyMessage(1001);
                break;
            case "user/Anxint/adduser":
                mHandler.sendEmptyMessage(ANXIN_SIGN);
                break;
        }
    }

    @Override
    protected void fail(String url, String error, JSONObject json) {
        switch (url) {
            case "user/Registration/getuserinfo":

                // A failed verification goes to the handler, which closes the loading dialog and
                // offers DialogFace with a retry that calls goFace again.
                mHandler.sendEmptyMessage(1002);
                break;
            default:
                // Any other failed URL, adduser included, only closes the loading dialog and shows
                // the server error.
                dismiss();
                ToastUtils.showShort(error);
                break;
        }
    }

    private DialogFace dialogFace;

    /**
     * Created on the main thread during construction, so every branch runs there, and worker
     * threads can hand back results that touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1001:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpHelper.api_user_anxint_adduser(RealNameAuthenticationActivity.this::success, RealNameAuthenticationActivity.this::fail);
                        }
                    }).start();
                    break;
                case 1002:
                    dismiss();
                    // DialogFace gets code 1002 together with the launch type.
                    dialogFace = new DialogFace(RealNameAuthenticationActivity.this, 1002, type);
                    dialogFace.setReFace(() -> goFace());
                    dialogFace.show();
                    break;
                case ANXIN_SIGN: // 需要签署安信实名认证协议
                    dismiss();
                    // After adduser succeeds, the dialog opens with code 1001 and a FaceEvent(1)
                    // is posted to EventBus subscribers.
                    dialogFace = new DialogFace(RealNameAuthenticationActivity.this, 1001, type);
                    dialogFace.show();
                    EventBus.getDefault().post(new FaceEvent(1));
                    break;
                case 1:
                    // REQUEST_LIVENESS ties the result back to onActivityResult.
                    LivenessActivity.startForResultActivity(RealNameAuthenticationActivity.this, REQUEST_LIVENESS, 0, 0);
                    break;
                case 2:
                    ToastUtils.showShort("联网授权失败");
                    break;
            }
        }
    };

    // 跳转主页
    private void jumpMain() {
        startActivity(new Intent(this, UserMainActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and any result other than RESULT_OK, are ignored.
        if (requestCode == REQUEST_LIVENESS && resultCode == Activity.RESULT_OK) {
            // Status defaults to 2, so a result without it is treated as a failure and its LiveMsg
            // is toasted.
            int stat = data.getIntExtra("Status", 2);
            if (stat == 2) {
                ToastUtils.showShort(data.getStringExtra("LiveMsg"));
                return;
            }
            // Status values other than 1 and 2 fall through with nothing done.
            if (stat == 1) {
                LogUtils.e("Delta", data.getStringExtra("Delta"));
                LogUtils.e("ImageBest", data.getStringExtra("ImageBest"));
                LogUtils.e("ImageEnv", data.getStringExtra("ImageEnv"));
                showDialog("识别中...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Name and card number are read again from the fields on this thread, so
                        // the values sent are whatever the fields hold now.
                        String realName = et_realName.getText().toString().trim();
                        String cardId = et_id_card.getText().toString().trim();
                        String delta = data.getStringExtra("Delta");
                        String imageBest = data.getStringExtra("ImageBest");
                        String imageEnv = data.getStringExtra("ImageEnv");
                        HttpHelper.api_user_registration_get_userinfo(
                                realName, cardId, delta, imageBest, imageEnv,
                                RealNameAuthenticationActivity.this::success,
                                RealNameAuthenticationActivity.this::fail);
                    }
                }).start();
            }
        }
    }

    // 去人脸识别，需要获取权限
    private void goFace() {
        // If either permission is refused nothing happens, because onDenied is empty.
        PermissionUtils.permission(PermissionConstants.CAMERA, PermissionConstants.MICROPHONE).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                // 获取设备唯一标识
                uuid = ConUtil.getUUIDString(RealNameAuthenticationActivity.this);
                // 联网获取授权
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 初始化 Manager
                        Manager manager = new Manager(getApplicationContext());
                        LivenessLicenseManager licenseManager = new LivenessLicenseManager(getApplicationContext());
                        manager.registerLicenseManager(licenseManager);
                        // The network fetch blocks this worker thread. checkCachedLicense then
                        // decides the branch: any positive value counts as licensed and posts
                        // message 1; zero or less posts message 2.
                        manager.takeLicenseFromNetwork(uuid);
                        if (licenseManager.checkCachedLicense() > 0) { // 获取到授权
                            mHandler.sendEmptyMessage(1);
                        } else { // 未获取到授权
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                }).start();
            }

            @Override
            public void onDenied() {}
        }).request();
    }
}

/*
 * Non-cancelable prompt that sends the user either to real-name authentication or to a face
 * liveness check, with texts chosen by the type passed in. For type 2000 or 3000 the go button
 * requests camera and microphone permission. It then fetches a liveness license on a background
 * thread and reports the result to mHandler, which starts LivenessActivity or shows a failure
 * toast. Any other type opens RealNameAuthenticationActivity and closes the dialog. Cancel only
 * dismisses.
 */
package com.pelterel.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cpcn.faceid.LivenessActivity;
import com.cpcn.faceid.util.ConUtil;
import com.pelterel.R;
import com.pelterel.activity.user.RealNameAuthenticationActivity;
import com.pelterel.base.BaseDialog;
import com.junerver.videorecorder.CommFunKt;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public class DialogRealName extends BaseDialog {
    /**
     * Kept as the raw constructor argument because the permission request casts it to Activity. A
     * non-Activity context would fail there with a ClassCastException.
     */
    Context mContext;

    /**
     * type:1000:首页  2000：修改资料 3000：商城
     */
    private int type;
    TextView tv_go;
    TextView tv_title;
    TextView tv_message;


    public DialogRealName(Context context, int type) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.type = type;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_real_name_authentication;
    }

    @Override
    protected int setGravity() {
        return 0;
    }

    @Override
    protected void initViews() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Types other than 1000, 2000 and 3000 leave the layout's own texts in place.
        if (type == 1000) {
            tv_title.setText("实名认证");
            tv_message.setText("请先进行实名认证哦！");
            tv_go.setText("立即认证");
        } else if (type == 2000) {
            tv_title.setText("人脸验证");
            tv_message.setText("修改资料需人脸验证！");
            tv_go.setText("立即验证");
        } else if (type == 3000) {
            tv_title.setText("人脸验证");
            tv_message.setText("人脸验证");
            tv_go.setText("立即验证");
        }
    }

    @Override
    protected void initDatas() {

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                switch (type) {
                    case 1000:
                    case 2000:
                        break;
                }

                break;
            case R.id.tv_go:
                // 3000 shares the liveness path with 2000. 1000 and any unknown type take the
                // authentication-screen branch.
                if (type == 2000 || type == 3000) {
                    // Request camera and microphone, then fetch the liveness license off the main thread
                    Function0<Unit> action = new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // Stored in a field so the worker thread below can read it. It is
                            // taken when the permission callback runs, not when the dialog opens.
                            uuid = ConUtil.getUUIDString(getContext());
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The license fetch goes over the network, so it runs on a new
                                    // thread. Results return through mHandler messages 1 and 2.
                                    Manager manager = new Manager(getContext());
                                    LivenessLicenseManager licenseManager = new LivenessLicenseManager(getContext());
                                    manager.registerLicenseManager(licenseManager);
                                    manager.takeLicenseFromNetwork(uuid);
                                    // A positive cached-license value after the fetch counts as
                                    // success. Zero or a negative value sends message 2.
                                    if (licenseManager.checkCachedLicense() > 0) {
                                        mHandler.sendEmptyMessage(1);
                                    } else {
                                        mHandler.sendEmptyMessage(2);
                                    }
                                }
                            }).start();
                            return Unit.INSTANCE;
                        }
                    };
                    // action is passed as the callback to rxRequestPermissions, and the label
                    // string names the permissions being requested.
                    CommFunKt.rxRequestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                            "相机、麦克风",
                            action);
                } else {
                    // The dialog type travels as the "type" extra to the authentication screen.
                    getContext().startActivity(new Intent(getContext(), RealNameAuthenticationActivity.class).putExtra("type", type));
                    dismiss();
                }

                break;
        }
    }

    /**
     * No-argument Handler bound to the looper of the thread that creates the dialog. Messages from
     * the license thread are delivered there.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Launches from the current top activity rather than mContext, and the dialog
                    // itself stays open.
                    LivenessActivity.startForResultActivity(ActivityUtils.getTopActivity(), REQUEST_LIVENESS, 0, 0);
                    break;
                case 2:
                    ToastUtils.showShort("联网授权失败");
                    break;
            }
        }
    };

    @Override
    protected void success(JSONObject result, String result1, boolean isTimeOut) {

    }

    @Override
    protected void fail(String resultCode, String message, JSONObject result) {

    }

    private String uuid;
    /**
     * Request code given to startForResultActivity, so the launching activity must match it when
     * the result comes back.
     */
    public static final int REQUEST_LIVENESS = 300;


    /**
     * 首页
     */
    public static final int HOME = 1000;
    /**
     * 修改资料
     */
    public static final int CHANGE_DATA = 2000;
    /**
     * 商城
     */
    public static final int GOODS_LIST = 3000;
}

/*
 * Shared base for the app's screens. onCreate sets the layout, binds views, creates the RTC SDK
 * handle and sets up the immersion bar, then calls initViews and initDatas in that order. Network
 * replies arrive through processingData and netWork and are forwarded unchanged to the abstract
 * success and fail. One loading dialog at a time is kept in dialog; showDialog opens it, and
 * dismiss closes it, which onDestroy also calls.
 */
package com.pelterel.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.pelterel.R;
import com.pelterel.net.NetWorkDataProcessingCallBack;
import com.pelterel.net.NetWorkError;
import com.gyf.immersionbar.ImmersionBar;
import com.talmerex.arcrtcsdk.ArcRtcInvite;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;

/**
 * Base activity: content view from getContentViewId, ButterKnife binding, the immersion bar, the
 * loading dialog, and the network callbacks handed on to success and fail.
 */
public abstract class BaseActivity extends AppCompatActivity implements NetWorkDataProcessingCallBack, NetWorkError {
    protected ImmersionBar mImmersionBar;
    /**
     * Created in onCreate before initViews and initDatas, so subclasses can use it in both.
     */
    protected ArcRtcInvite mArcRtcSDK;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and initViews look up views.
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        mArcRtcSDK = ArcRtcInvite.Factory.create(getApplicationContext());
        initImmersionBar();
        initViews();
        initDatas();
    }

    protected abstract int getContentViewId();

    protected abstract void initViews();

    protected abstract void initDatas();

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(true).init();
    }

    protected abstract void success(JSONObject body, String tag, boolean state);

    @Override
    public void processingData(JSONObject body, String tag, boolean state) {
        // Passes body, tag and state on in the same order; LoginActivity matches the tag against
        // request paths.
        success(body, tag, state);
    }

    protected abstract void fail(String resultCode, String tag, JSONObject error);

    @Override
    public void netWork(String resultCode, String tag, JSONObject error) {
        // The arguments keep their order, so a subclass's fail gets resultCode first.
        fail(resultCode, tag, error);
    }

    /**
     * 人脸识别弹窗，需要的页面重写
     */
    public void showFaceDialog() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Closing the dialog here keeps its window from outliving the activity.
        dismiss();
    }

    protected Dialog dialog;
    private AVLoadingIndicatorView avi;

    public Dialog showDialog(String msg) {
        // Any dialog still showing is closed first, so the field always holds the newest one.
        dismiss();

        dialog = new Dialog(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    // Internet tags no request, so this cancels none.
                    if (!isFinishing())
                        OkHttpUtils.getInstance().cancelTag(BaseActivity.this);
                } catch (Exception e) {
                }
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_loading);
        // A touch outside does not close it, but the back key still can, which runs the dismiss
        // listener above.
        dialog.setCanceledOnTouchOutside(false);
        avi = dialog.findViewById(R.id.avi);
        TextView tipTextView = dialog.findViewById(R.id.tipTextView);

        // A null or empty msg shows "Loading...".
        if (StringUtils.isEmpty(msg)) {
            tipTextView.setText("Loading...");
        } else {
            tipTextView.setText(msg);
        }

        avi.show();
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        // Does nothing when no dialog exists or it is already closed, so callers may call it on
        // every reply.
        if (dialog != null && dialog.isShowing()) {
            if (avi != null)
                avi.hide();
            dialog.dismiss();
        }
    }
}

/*
 * Base for full-width dialogs that also receive network results and can pop up a separate loading
 * popup. onCreate inflates the subclass layout, binds views, applies the subclass gravity, sizes
 * the window, then calls initViews and initDatas in that order. Network callbacks are passed to
 * the abstract success and fail hooks, and the failure path closes any loading popup first.
 * Dismissing the dialog cancels pending OkHttpUtils requests tagged with this dialog and unbinds
 * its views.
 */
package com.pelterel.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.pelterel.R;
import com.pelterel.net.NetWorkDataProcessingCallBack;
import com.pelterel.net.NetWorkError;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;

public abstract class BaseDialog extends Dialog implements NetWorkDataProcessingCallBack, NetWorkError {
    /**
     * Loading popup made by showDialog. Each call replaces it, and it is kept so dismissLoading
     * can close it.
     */
    public Dialog dialog;
    private AVLoadingIndicatorView avi;
    public OnOkClickListener onOkClickListener;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Gravity applied to the window in onCreate. The window is full width, so the gravity only
     * chooses the vertical position.
     */
    protected abstract int setGravity();

    /**
     * layout布局ID
     * @return int
     */
    protected abstract int getContentViewId();

    protected abstract void initViews();

    protected abstract void initDatas();

    protected abstract void success(JSONObject body, String tag, boolean state);

    protected abstract void fail(String resultCode, String tag, JSONObject error);

    @Override
    public void processingData(JSONObject body, String tag, boolean state) {
        // Success results reach the subclass as they are. Unlike netWork, this path leaves the
        // loading popup open, so the subclass must close it.
        success(body, tag, state);
    }

    @Override
    public void netWork(String resultCode, String tag, JSONObject error) {
        dismissLoading();
        fail(resultCode, tag, error);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        ButterKnife.bind(this);

        Window window = this.getWindow();
        //设置位置
        window.setGravity(setGravity());

        // 将Dialog的宽高铺满屏幕
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Width fills the screen while height follows the content. Clearing the decor padding
        // above lets MATCH_PARENT reach the screen edges.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        // Views are bound before this runs, so subclasses can use bound fields in initViews and
        // initDatas.
        initViews();
        initDatas();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Views are bound again when the same dialog is shown after being dismissed.
        ButterKnife.bind(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling by this dialog's tag stops late callbacks after close. The views are then
        // unbound until onStart binds them again.
        OkHttpUtils.getInstance().cancelTag(BaseDialog.this);
        ButterKnife.unbind(this);
    }

    public Dialog showDialog(String msg) {
        // Any earlier popup is closed first, so this dialog tracks one popup at a time. Closing
        // the popup in any way also cancels requests tagged with this dialog.
        dismissLoading();

        dialog = new Dialog(getContext());
        dialog.setOnDismissListener(dialog1 -> OkHttpUtils.getInstance().cancelTag(BaseDialog.this));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCanceledOnTouchOutside(false);
        avi = dialog.findViewById(R.id.avi);
        TextView tipTextView = dialog.findViewById(R.id.tipTextView);
        // A null or empty msg falls back to the default text.
        if (StringUtils.isEmpty(msg)) {
            tipTextView.setText("Loading...");
        } else {
            tipTextView.setText(msg);
        }
        avi.show();
        dialog.show();
        return dialog;
    }

    /**
     * Confirm callback stored by setOnOkClickListener. Calling it is left to subclasses.
     */
    public interface OnOkClickListener {
        void onOkClick();
    }

    public void dismissLoading() {
        // Does nothing when no popup was made or it is already closed, so repeated calls are
        // harmless.
        if (dialog != null && dialog.isShowing()) {
            if (avi != null)
                avi.hide();
            dialog.dismiss();
        }
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

}

/*
 * Base fragment that reuses its root view, binds views, sets up status-bar styling and runs a
 * one-time lazy load once the view exists and the fragment is marked visible. onViewCreated calls
 * initView, then tries lazyLoad, then initData. setUserVisibleHint also tries lazyLoad, so
 * whichever of the two arrives last triggers lazyLoadData. Network success and failure go to the
 * subclass success and fail hooks. showDialog opens a loading popup and dismiss closes it, and
 * closing it cancels requests tagged with the host activity.
 */
package com.pelterel.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.pelterel.R;
import com.pelterel.net.NetWorkDataProcessingCallBack;
import com.pelterel.net.NetWorkError;
import com.gyf.immersionbar.ImmersionBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements NetWorkDataProcessingCallBack, NetWorkError {
    /**
     * Kept after the view is destroyed, so onCreateView hands back the same tree. onDestroyView
     * detaches it from its old parent so it can be attached again.
     */
    protected View mRootView;
    private boolean isViewCreated; // 界面是否已创建完成
    private boolean isUiVisible;   // 是否对用户可见
    protected ImmersionBar mImmersionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 复用已创建的根布局
        if (mRootView == null) {
            // Inflated only the first time. Later calls return the cached tree and ignore the new
            // container.
            mRootView = inflater.inflate(getResource(), container, false);
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Set before lazyLoad runs below, so a fragment that is already marked visible loads at
        // once.
        isViewCreated = true;

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        initView();
        lazyLoad();
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUiVisible = true;
            // Example: if the hint arrives true before the view exists, lazyLoad does nothing and
            // onViewCreated fires the load later. If the view already exists, this call fires it.
            lazyLoad();
        } else {
            isUiVisible = false;
        }
    }

    private void lazyLoad() {
        // Both flags are cleared after loading, so a later visible hint alone does nothing until
        // the view is created again.
        if (isViewCreated && isUiVisible) {
            lazyLoadData();
            //数据加载完毕,恢复标记,防止重复加载
            isViewCreated = false;
            isUiVisible = false;
        }
    }

    protected abstract int getResource();

    protected abstract void initView();

    /**
     * 是否在 Fragment 使用沉浸式
     */
    protected boolean isImmersionBarEnabled() {
        // Returning false skips initImmersionBar in onViewCreated. mImmersionBar then stays null,
        // and onHiddenChanged does nothing.
        return true;
    }

    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(getActivity());
        mImmersionBar
            .keyboardEnable(true)
            .init();
    }

    protected abstract void initData();

    protected abstract void lazyLoadData();

    protected abstract void success(JSONObject body, String tag, boolean state);

    @Override
    public void processingData(JSONObject body, String tag, boolean state) {
        success(body, tag, state);
    }

    protected abstract void fail(String resultCode, String tag, JSONObject error);

    @Override
    public void netWork(String resultCode, String tag, JSONObject error) {
        // Unlike BaseDialog, failures are passed on without closing the loading popup.
        fail(resultCode, tag, error);
    }

    /**
     * 重新显示时刷新沉浸式状态栏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mImmersionBar != null) {
                mImmersionBar.init();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with the host activity, not only those started by this
        // fragment.
        OkHttpUtils.getInstance().cancelTag(getActivity());
        ButterKnife.unbind(this);
        // Resetting both flags lets a recreated view load again once it is visible.
        isViewCreated = false;
        isUiVisible = false;
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
    }

    private Dialog dialog;
    private AVLoadingIndicatorView avi;

    public Dialog showDialog(String msg) {
        // Any popup still showing is closed first, so only one is tracked.
        dismiss();

        dialog = new Dialog(getActivity());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any exception thrown while cancelling is caught and ignored.
                try {
                    OkHttpUtils.getInstance().cancelTag(getActivity());
                } catch (Exception e) {
                }
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCanceledOnTouchOutside(false);
        avi = dialog.findViewById(R.id.avi);
        TextView tipTextView = dialog.findViewById(R.id.tipTextView);

        // A null or empty msg shows the default text.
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
        // Does nothing when no popup exists or it is already hidden.
        if (dialog != null && dialog.isShowing()) {
            if (avi != null)
                avi.hide();
            dialog.dismiss();
        }
    }
}

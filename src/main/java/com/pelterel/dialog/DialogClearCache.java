/*
 * Asks the user to confirm clearing the cache; all behaviour sits in onClick. Cancel just
 * dismisses. Confirm calls GlideCatchUtil's clearCacheDisk, posts a CleanCacheEvent on the default
 * EventBus, shows a success toast and dismisses. The other BaseDialog hooks are left empty.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.base.BaseDialog;
import com.pelterel.bean.event.CleanCacheEvent;
import com.pelterel.util.glide.GlideCatchUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 清除缓存的确认弹窗
 */
public class DialogClearCache extends BaseDialog {
    public DialogClearCache(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_clear_cache;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void success(JSONObject object, String url, boolean isShowToast) {

    }

    @Override
    protected void fail(String url, String result, JSONObject object) {

    }

    @Override
    protected int setGravity() {
        return Gravity.NO_GRAVITY;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_clean:
                dismiss();
                break;
            case R.id.tv_submit_clean:
                // The dialog clears Glide's photo cache; subscribers to CleanCacheEvent show what remains.
                GlideCatchUtil.getInstance().clearCacheDisk();
                // A new event object is posted on each confirm, and it carries no data.
                EventBus.getDefault().post(new CleanCacheEvent());
                ToastUtils.showShort("清除缓存成功！");
                dismiss();
                break;
            // Any other id reaching this method is ignored.
            default:
                break;
        }
    }
}

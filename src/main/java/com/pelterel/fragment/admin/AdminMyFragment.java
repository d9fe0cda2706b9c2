/*
 * Shows the signed-in admin's profile and a settings menu. initData registers with EventBus, shows
 * the loading dialog and starts the contact request on a new thread. success routes each response
 * by url: contact data goes through mHandler, which parses it and fills the name, phone, ID and
 * avatar views, while a logout response wipes stored data and opens the login screen. onClick,
 * attached by the ViewBinder, opens a screen or dialog for each menu view. Avatar taps go to a
 * host-supplied UploadAvatar, and a TakePhotoEvent delivered on the main thread reloads the avatar
 * image.
 */
package com.pelterel.fragment.admin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.activity.admin.AboutUsActivity;
import com.pelterel.activity.admin.ChangePwdActivity;
import com.pelterel.activity.admin.FeedbackActivity;
import com.pelterel.activity.admin.MessageNotificationActivity;
import com.pelterel.activity.admin.PersonalDataActivity;
import com.pelterel.activity.login.LoginActivity;
import com.pelterel.base.BaseFragment;
import com.pelterel.bean.UploadFileBean;
import com.pelterel.bean.UserInfoBean;
import com.pelterel.bean.event.TakePhotoEvent;
import com.pelterel.dialog.DialogClearCache;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.ACache;
import com.pelterel.util.GlideUtil;
import com.pelterel.util.ParseUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 类:我的模块
 */
public class AdminMyFragment extends BaseFragment {
    /**
     * These four fields are assigned by the ViewBinder in the same package, so they cannot be
     * private.
     */
    TextView tv_name;
    TextView tv_phone;
    TextView tv_id_card;
    ImageView iv_avatar;

    /**
     * Set by the host through setUploadAvatar; while it is null, tapping the avatar does nothing.
     */
    private UploadAvatar uploadAvatar;
    private UploadFileBean uploadFileBean;

    /**
     * A Handler made with no looper argument uses the looper of the thread that builds the
     * fragment. success may run on the worker thread that made the request, so view updates are
     * passed through this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 carries the raw "data" string of the getContact response.
            if (msg.what == 0) {
                dismiss();

                UserInfoBean bean = ParseUtils.parseJsonObject((String) msg.obj, UserInfoBean.class);
                // An empty nickname hides the name view instead of leaving a blank line.
                if (StringUtils.isEmpty(bean.getUser().getUser_nickname())) {
                    tv_name.setVisibility(View.GONE);
                } else {
                    tv_name.setVisibility(View.VISIBLE);
                    tv_name.setText(bean.getUser().getUser_nickname());
                }
                tv_phone.setText(bean.getUser().getMobile());
                tv_id_card.setText(bean.getUser().getIdentificationNumber());
                GlideUtil.showAvatar(getActivity(), bean.getUser().getAvatar(), iv_avatar);
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("hidden " + AdminMyFragment.class.getSimpleName()+","+hidden );
        // The status bar is set up again each time the fragment is shown (hidden is false). It
        // uses the profile header as the title bar and light status-bar text.
        if (!hidden)
            mImmersionBar
                    .titleBar(R.id.ll_admin_my_top)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(false)
                    .init();
    }

    @Override
    protected int getResource() {
        return R.layout.fragment_admin_my;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // EventBus throws if the same subscriber registers twice, so this check lets initData run
        // more than once safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅
        }

        // The dialog is closed by mHandler once the response arrives, or by fail.
        showDialog(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // success and fail are passed as method references; the url that HttpHelper passes
                // back decides which branch of success runs.
                HttpHelper.api_user_get_contact( AdminMyFragment.this::success,  AdminMyFragment.this::fail);
            }
        }).start();

    }

    public void onClick(View view) {
        // Each case matches one id that the ViewBinder attaches; any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_data:
                startActivity(new Intent(getActivity(), PersonalDataActivity.class));
                break;
            case R.id.ll_msg:
                startActivity(new Intent(getActivity(), MessageNotificationActivity.class));
                break;
            case R.id.ll_change_pwd:
                startActivity(new Intent(getActivity(), ChangePwdActivity.class));
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.ll_clear_cache:
                new DialogClearCache(getActivity()).show();
                break;
            case R.id.ll_about_us:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.tv_admin_logout:
                // Logout asks first. Only the positive button dismisses the prompt, shows the
                // loading dialog and sends the logout request; its response comes back through
                // success.
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("是否退出登录？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showDialog(null);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        HttpHelper.api_user_logout(  AdminMyFragment.this::success, AdminMyFragment.this::fail);
                                    }
                                }).start();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
                // getButton returns null until the AlertDialog has been shown, so the button
                // colours are set after show().
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getActivity().getResources().getColor(R.color.red_DA251C));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getActivity().getResources().getColor(R.color.gray_757577));
                break;
            case R.id.iv_avatar:
                if (uploadAvatar!=null)
                uploadAvatar.uplaod();
                break;
        }
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void success(JSONObject object, String url, boolean isRefresh) {
        // Responses are matched on the exact url string, and any other url is ignored.
        switch (url) {
            case "user/Public/logout":
                dismiss();
                // All shared preferences and the "token" cache are cleared before the login screen
                // starts. The host activity is then finished so Back cannot return to the
                // signed-out profile.
                SPUtils.getInstance().clear();
                ACache.get(getActivity(), "token").clear();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();

                break;

            // getString throws when "data" is absent. The exception is printed and the loading
            // dialog is closed through mHandler.
            case "user/Userlogin/getContact":
                try {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj =   object.getString("data");
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(() -> dismiss());
                }
                break;
        }
    }

    @Override
    protected void fail(String url, String msg, JSONObject object) {
        // The same handling applies to every url: close the loading dialog and show the server's
        // message.
        dismiss();
        ToastUtils.showShort(msg);
    }

    public void setUploadAvatar(UploadAvatar uploadAvatar) {
        this.uploadAvatar = uploadAvatar;
    }

    /**
     * The host implements this to handle taps on the avatar.
     */
    public interface UploadAvatar {
        public void uplaod();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the bus from holding on to a destroyed fragment.
        EventBus.getDefault().unregister(this);//取消订阅
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can write to iv_avatar directly
     * using the path carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAvatarUrl(TakePhotoEvent takePhotoEvent) {
        GlideUtil.showAvatar(getActivity(),  takePhotoEvent.getPath(), iv_avatar);
    }
}

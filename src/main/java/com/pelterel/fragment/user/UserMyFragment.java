/*
 * Shows the signed-in user's profile page and launches the account screens from it. initData
 * registers with EventBus and starts getUserInfo, which runs the contact request on a new thread.
 * Its response reaches success, which hands the data string to mHandler, where it is parsed into
 * userInfoBean and drawn into the views. onClick dispatches the taps wired by the view binder, and
 * a successful logout clears stored data and returns to login. EventBus events refresh the cache
 * size or reload the profile.
 */
package com.pelterel.fragment.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.activity.admin.AboutUsActivity;
import com.pelterel.activity.login.LoginActivity;
import com.pelterel.activity.user.EmergencyContactActivity;
import com.pelterel.activity.user.MyAssistOrderActivity;
import com.pelterel.activity.user.UserChangePhoneActivity;
import com.pelterel.activity.user.UserChangePwdActivity;
import com.pelterel.activity.user.UserMessageActivity;
import com.pelterel.activity.user.UserPersonalDataActivity;
import com.pelterel.base.BaseFragment;
import com.pelterel.bean.UserInfoBean;
import com.pelterel.bean.event.CleanCacheEvent;
import com.pelterel.bean.event.FaceEvent;
import com.pelterel.dialog.DialogClearCache;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.ACache;
import com.pelterel.util.ParseUtils;
import com.pelterel.util.PreferenceManager;
import com.pelterel.util.glide.GlideCatchUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UserMyFragment extends BaseFragment {
    ImageView iv_avatar;
    TextView tv_name;
    TextView tv_phone;
    TextView tv_id_card;
    LinearLayout ll_id_card;
    TextView tv_tag;
    TextView tv_emergency_contact;
    LinearLayout ll_contact_layout;
    TextView tv_cache;

    //用户信息实体类
    private UserInfoBean userInfoBean;

    @Override
    protected int getResource() {
        return R.layout.fragment_user_my;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mImmersionBar.titleBar(R.id.ll_my_top).statusBarDarkFont(false).init();
            tv_cache.setText(GlideCatchUtil.getInstance().getCacheSize());
        }
    }

    @Override
    protected void initData() {
        if (!EventBus.getDefault().isRegistered(this))//避免重复注册
        {
            EventBus.getDefault().register(this);
        }
        // The profile is loaded here once per initData; later reloads come only from a FaceEvent.
        getUserInfo();
    }

    @Override
    protected void lazyLoadData() {

    }

    public void onClick(View view) {
        // Each case matches one id given a listener in the view binder; any other id falls to
        // default and does nothing.
        switch (view.getId()) {
            //个人资料
            case R.id.tv_data:
                startActivity(new Intent(getActivity(), UserPersonalDataActivity.class));
                break;
            //订单管理
            case R.id.ll_order:
                startActivity(new Intent(getActivity(), MyAssistOrderActivity.class));
                break;
            //消息中心
            case R.id.ll_msg:
                startActivity(new Intent(getActivity(), UserMessageActivity.class));
                break;
            //更换手机号
            case R.id.ll_change_phone:
                // userInfoBean is null until the first contact response is handled, so a tap
                // before then only shows a toast.
                if (userInfoBean != null) {
                    startActivity(new Intent(getActivity(), UserChangePhoneActivity.class).putExtra("object", userInfoBean));
                } else {
                    ToastUtils.showShort("数据获取失败，请退出重试");
                }
                break;
            //更换密码
            case R.id.ll_change_pwd:
                startActivity(new Intent(getActivity(), UserChangePwdActivity.class));
                break;
            //清理缓存
            case R.id.ll_clear_cache:
                new DialogClearCache(getActivity()).show();
                break;
            //关于我们
            case R.id.ll_about_us:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            //紧急联系人
            case R.id.tv_emergency_contact:
                startActivity(new Intent(getActivity(), EmergencyContactActivity.class));
                break;
            //退出登录
            case R.id.tv_logout:
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("是否退出登录？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // The loading dialog is dismissed in success() for logout. On
                                // failure, fail() dismisses it and shows a toast.
                                showDialog(null);
                                // The logout request runs on a new thread so the click handler
                                // returns at once; the outcome comes back through success or fail.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        HttpHelper.api_user_logout(UserMyFragment.this::success, UserMyFragment.this::fail);
                                    }
                                }).start();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create();
                // The buttons are recoloured only after show(), because AlertDialog creates its
                // buttons when shown and getButton returns null before that.
                dialog.show();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getActivity().getResources().getColor(R.color.red_DA251C));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getActivity().getResources().getColor(R.color.gray_757577));
                break;
            default:
                break;
        }
    }

    @Override
    protected void success(JSONObject jsonObject, String method, boolean isNoData) {
        // Responses are told apart by their method path string; any other path is ignored here.
        switch (method) {
            case "user/Public/logout":
                dismiss();
                // Logout clears three stores: the default SPUtils preferences, the ACache named
                // token and PreferenceManager's preferences. It then opens LoginActivity and
                // finishes the host activity so that back does not return to this page.
                SPUtils.getInstance().clear();
                ACache.get(getActivity(), "token").clear();
                PreferenceManager.getInstance().clearAllSharePreference();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                break;
            case "user/Userlogin/getContact":
                try {
                    // The "data" string is passed through mHandler so that parsing and the view
                    // updates run on the thread that created the handler. A missing field is
                    // logged and the loading dialog is closed.
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = jsonObject.getString("data");
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void fail(String method, String msg, JSONObject jsonObject) {
        // Handles failures for every request, including logout and contact loading: it closes the
        // loading dialog and shows the message given.
        dismiss();
        ToastUtils.showShort(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Object object) {
        if (object instanceof CleanCacheEvent) {
            CleanCacheEvent event = (CleanCacheEvent) object;
            tv_cache.setText(GlideCatchUtil.getInstance().getCacheSize());
        } else if (object instanceof FaceEvent) {
            getUserInfo();
        }
    }

    //获取用户基本信息
    private void getUserInfo() {
        // The loading dialog shown here is closed by mHandler, by the catch in success, or by
        // fail.
        showDialog(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpHelper.api_user_get_contact(UserMyFragment.this::success, UserMyFragment.this::fail);
            }
        }).start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage runs there whichever thread called success.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (0 == msg.what) {
                dismiss();
                // Parses the data string into userInfoBean, which the change-phone branch of
                // onClick reads. The check below treats the user as verified only when
                // certification is 1 and anxin_userid is non-empty. For example, certification 1
                // with an empty anxin_userid still shows the unverified avatar and hides the name,
                // tag and ID card row.
                userInfoBean = ParseUtils.parseJsonObject((String) msg.obj, UserInfoBean.class);
                //手机号
                tv_phone.setText(userInfoBean.getUser().getMobile());
                //认证
                if (userInfoBean.getUser().getCertification() == 1 && !StringUtils.isEmpty(userInfoBean.getUser().getAnxin_userid())) {
                    iv_avatar.setImageResource(R.mipmap.icon_user_my_def_avatar);
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_name.setVisibility(View.VISIBLE);
                    ll_id_card.setVisibility(View.VISIBLE);
                    tv_name.setText(userInfoBean.getUser().getUser_nickname());
                    tv_id_card.setText(userInfoBean.getUser().getIdentificationNumber());
                } else {
                    // These views are hidden with GONE rather than INVISIBLE so the layout closes
                    // the space they take.
                    iv_avatar.setImageResource(R.mipmap.icon_user_my_def_avatar_no);
                    tv_tag.setVisibility(View.GONE);
                    tv_name.setVisibility(View.GONE);
                    ll_id_card.setVisibility(View.GONE);
                }
            }
        }
    };
}

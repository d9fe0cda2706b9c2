/*
 * Home screen for a user: it places a header, five labelled service rows and a scroll area, loads
 * the user's profile, and gates row taps on that profile. initData registers with EventBus and
 * calls getUserInfo. Its result reaches mHandler as message 0 and sets userInfoBean, and a
 * FaceEvent loads it again. onClick lets a verified user open services and otherwise shows
 * dialogRealName. A face check result from onActivityResult is uploaded; on success, message 1001
 * opens a DialogFace, which on its own success closes dialogRealName and opens
 * ForceNotarySubmitActivity.
 */
package com.pelterel.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.activity.user.ForceNotarySubmitActivity;
import com.pelterel.activity.user.GoodsListActivity;
import com.pelterel.activity.user.UploadUserData1Activity;
import com.pelterel.base.BaseFragment;
import com.pelterel.bean.UserInfoBean;
import com.pelterel.bean.event.FaceEvent;
import com.pelterel.bean.user.GoodsBean;
import com.pelterel.dialog.DialogFace;
import com.pelterel.dialog.DialogRealName;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.ParseUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UserHomeFragment extends BaseFragment {
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    RelativeLayout rl_user_home_title;
    ImageView iv_image;
    NestedScrollView nestedScrollView;
    LinearLayout ll_user_home2;
    /**
     * Null until the contact request succeeds. onClick treats null as a failed lookup and only
     * shows a toast.
     */
    private UserInfoBean userInfoBean;
    /**
     * Created in initData with 1000, and replaced in onClick for ll_user_home1 by one built with
     * 3000. The 1001 path dismisses whichever is current.
     */
    private DialogRealName dialogRealName;

    @Override
    protected void lazyLoadData() {
    }

    @Override
    protected int getResource() {
        return R.layout.fragment_user_home;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status bar style is applied again each time the fragment is shown after being
        // hidden.
        if (!hidden)
            mImmersionBar.titleBar(R.id.rl_user_home_title).statusBarDarkFont(false).init();
    }

    @Override
    protected void initView() {
        int statusBarHeight = BarUtils.getStatusBarHeight();
        LogUtils.e(UserHomeFragment.class.getSimpleName(), statusBarHeight);
        // SizeUtils.getMeasuredHeight measures each view from its layout params, so heights are
        // known before the first layout pass.
        int titleHeight = SizeUtils.getMeasuredHeight(rl_user_home_title);
        int imageHeight = SizeUtils.getMeasuredHeight(iv_image);
        int funcHeight = SizeUtils.getMeasuredHeight(ll_user_home2);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: image 400, row 120, title 100 and status bar 60 give 400 - 60 + 100 + 60 = 500
        // px above the scroll area.
        layoutParams.topMargin = imageHeight - (funcHeight / 2) + titleHeight + statusBarHeight;
        nestedScrollView.setLayoutParams(layoutParams);

        // Each label is a service name in its own colour followed by a suffix in a shared colour.
        // Html.fromHtml turns the font tags into spans.
        String one = String.format("<font color=\"#F6504F\">%s</font><font color=\"#232323\">%s</font>", "合同赋予强制执行效力", "公证");
        tv1.setText(Html.fromHtml(one));
        String two = String.format("<font color=\"#B86FF3\">%s</font><font color=\"#232323\">%s</font>", "委托", "公证");
        tv2.setText(Html.fromHtml(two));
        String three = String.format("<font color=\"#4D88F1\">%s</font><font color=\"#232323\">%s</font>", "提存", "公证");
        tv3.setText(Html.fromHtml(three));
        String four = String.format("<font color=\"#FF9408\">%s</font><font color=\"#232323\">%s</font>", "声明", "公证");
        tv4.setText(Html.fromHtml(four));
        String five = String.format("<font color=\"#10C993\">%s</font><font color=\"#232323\">%s</font>", "赠与", "公证");
        tv5.setText(Html.fromHtml(five));
    }

    @Override
    protected void initData() {
        // The check avoids a second registration when initData runs again, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);// 注册
        }
        // Built up front so the else branch of onClick has a dialog to show.
        if (dialogRealName == null) {
            dialogRealName = new DialogRealName(getActivity(), 1000);
        }

        getUserInfo();
    }

    /**
     * Shared by all five rows. A row acts only when certification equals 1 and getAnxin_userid is
     * not empty. Row 1 opens a fresh DialogRealName, row 2 opens GoodsListActivity, and rows 3 to
     * 5 do nothing. Otherwise the stored dialogRealName is shown, and with no profile a toast
     * reports the failure.
     */
    public void onClick(View view) {
        if (userInfoBean != null) {
            if (userInfoBean.getUser().getCertification() == 1 && !StringUtils.isEmpty(userInfoBean.getUser().getAnxin_userid())) {
                switch (view.getId()) {
                    case R.id.ll_user_home1:
                        dialogRealName = new DialogRealName(getActivity(), 3000);
                        dialogRealName.show();
                        break;
                    case R.id.ll_user_home2:
                        startActivity(new Intent(getActivity(), GoodsListActivity.class));
                        break;
                }
            } else {
                dialogRealName.show();
            }
        } else {
            ToastUtils.showShort("认证信息获取失败！");
        }
    }

    @Override
    protected void success(JSONObject object, String url, boolean detailSuccess) {
        // The contact result is forwarded to mHandler and parsed there. The face verification
        // result only sends message 1001.
        switch (url) {
            case "user/Userlogin/getContact":
                try {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = object.getString("data");
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // dismiss is posted so it runs on mHandler's thread.
                    mHandler.post(() -> dismiss());
                }
                break;
            case "user/Registration/FaceVerification":
                mHandler.sendEmptyMessage(1001);
                break;
            case "goods/index/getCateGoods":
                dismiss();
                try {
                    // Only the first goods item is used. It is passed as a Serializable extra with
                    // type TYPE_FORCE, and an empty list opens nothing.
                    List<GoodsBean> goodsBeans = ParseUtils.parseJsonArray(object.getString("data"), GoodsBean.class);
                    if (goodsBeans != null && goodsBeans.size() > 0) {
                        startActivity(new Intent(getActivity(), UploadUserData1Activity.class).putExtra("object", (Serializable) goodsBeans.get(0)).putExtra("type", "TYPE_FORCE"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dismiss();
                    // Replaces the profile each time. A FaceEvent leads here again through
                    // getUserInfo.
                    userInfoBean = ParseUtils.parseJsonObject((String) msg.obj, UserInfoBean.class);
                    break;
                case 1001:
                    dismiss();
                    // A new DialogFace is built for each verification success.
                    dialogFace = new DialogFace(getActivity(), 1001, 3000);
                    dialogFace.setFaceSuccess(new DialogFace.FaceSuccess() {
                        @Override
                        public void success() {
                            dialogRealName.dismiss();
                            startActivity(new Intent(getContext(), ForceNotarySubmitActivity.class));
                        }
                    });
                    dialogFace.show();
                    break;
            }
        }
    };

    @Override
    protected void fail(String url, String msg, JSONObject object) {
        // A replenishInfo failure shows no message, and every other failure shows msg in a toast.
        mHandler.post(() -> dismiss());
        switch (url) {
            case "user/Userlogin/replenishInfo":
                break;
            default:
                ToastUtils.showShort(msg);
                break;
        }
    }

    private DialogFace dialogFace;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Object event) {
        if (event instanceof FaceEvent) {
            getUserInfo();
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        showDialog(null);
        // This fragment is both the success and failure callback, and those methods route by URL.
        new Thread(() -> HttpHelper.api_user_get_contact(this, this)).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 300 returning RESULT_OK is handled.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            // Status 2, which is also the value when the extra is absent, shows the LiveMsg text
            // in a toast. Status 1 uploads the result, and any other value is ignored.
            int status = data.getIntExtra("Status", 2);
            //人脸识别结果回调
            if (status == 2) {
                String text = data.getStringExtra("LiveMsg");
                ToastUtils.showShort(text);
            } else if (status == 1) {
                showDialog("验证中...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The three extras are read on the worker thread from the captured Intent
                        // and sent as they are. The reply is routed by URL through success or
                        // fail.
                        String delta = data.getStringExtra("Delta");
                        String bestImgSrc = data.getStringExtra("ImageBest");
                        String envImgSrc = data.getStringExtra("ImageEnv");
                        HttpHelper.api_user_change_order_data_face_verification(delta, bestImgSrc, envImgSrc, (object, url, haveDetailData) -> success(object, url, haveDetailData), (url, msg, object) -> fail(url, msg, object));
                    }
                }).start();
            }
        }
    }
}

/*
 * Hosts the user's main screen. Three radio-button tabs swap fragments inside frame_main, and two
 * image views start a photo pick and upload for the front and back of an ID card. initDatas
 * creates the fragment manager, the upload helper and the photo dialog, so onClick, initFragment,
 * onActivityResult and onDestroy rely on it having run. A picked photo uploads on a background
 * thread, and mHandler shows the result in the view chosen by the type field when the image was
 * tapped. Pressing back twice within two seconds closes every activity.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.OSSUploadBean;
import com.pelterel.dialog.DialogImage;
import com.pelterel.dialog.DialogPhotoV2;
import com.pelterel.fragment.user.UserHomeFragment;
import com.pelterel.fragment.user.UserMyFragment;
import com.pelterel.fragment.user.UserOrderFragment;
import com.pelterel.util.GlideUtil;
import com.pelterel.util.OSSUploadUtil;

import org.json.JSONObject;

public class UserMainActivity extends BaseActivity {

    RadioButton rbtn_user_home;//首页
    RadioButton rbtn_user_order;//订单
    RadioButton rbtn_user_my;//我的

    ImageView iv_image1;

    ImageView iv_image2;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    /**
     * Each tab fragment is created on first use and then kept, so switching tabs hides and shows
     * existing instances instead of rebuilding them.
     */
    private UserHomeFragment userHomeFragment;
    private UserOrderFragment userOrderFragment;
    private UserMyFragment userMyFragment;

    private static final int HOME = 0;
    private static final int ORDER = 1;
    private static final int MY = 2;

    /**
     * Index of the tab currently shown. It starts at -1, so the first initFragment call for any
     * tab always runs its transaction.
     */
    private int lastChecked = -1;

    public static final int TYPE_ID_CARD_FRONT = 2001;//身份证正面
    public static final int TYPE_ID_CARD_BACK = 2002;//身份证反面
    /**
     * type starts at HOME (0), which matches neither card constant. An upload result that arrives
     * before either image was tapped only shows its toast and fills no view.
     */
    private int type = HOME;

    private DialogPhotoV2 dialogPhotoV2;
    private OSSUploadUtil ossUploadUtil;

    /**
     * The upload callback posts results here, so Glide and the toast run on the thread that
     * created the handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    OSSUploadBean bean = (OSSUploadBean) msg.obj;
                    dismiss();
                    // Only code 1 updates an image. Any other code still dismisses the loading
                    // dialog and toasts the bean's message.
                    if (bean.getCode() == 1) {
                        if (type == TYPE_ID_CARD_FRONT) {
                            GlideUtil.getInstance().showIdentityCard(getApplicationContext(), bean.getUrl(), iv_image1);
                        } else if (type == TYPE_ID_CARD_BACK) {
                            GlideUtil.getInstance().showIdentityCard(getApplicationContext(), bean.getUrl(), iv_image2);
                        }
                    }
                    ToastUtils.showShort(bean.getMsg());
                    break;
            }
        }
    };

    @Override
    protected void initViews() {

        // A DialogImage is shown each time the views are initialised, and nothing else here refers
        // to it.
        final DialogImage dialogImage = new DialogImage(this);
        dialogImage.show();

    }

    @Override
    protected int getContentViewId() {

        return R.layout.activity_user_main;
    }

    @Override
    protected void initDatas() {

        fragmentManager = getSupportFragmentManager();

        // An intent with isJPushIntent set to true opens on the order tab, and any other intent
        // opens on home. setChecked does not fire the click listener, so initFragment is called
        // directly.
        if (getIntent().getBooleanExtra("isJPushIntent", false)) {
            rbtn_user_order.setChecked(true);
            initFragment(ORDER);
        } else {
            rbtn_user_home.setChecked(true);
            initFragment(HOME);
        }
        ossUploadUtil = new OSSUploadUtil(this);
        ossUploadUtil.setUploadResult(new OSSUploadUtil.UploadResult() {
            @Override
            public void result(OSSUploadBean bean) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = bean;
                mHandler.sendMessage(msg);
            }
        });
        dialogPhotoV2 = new DialogPhotoV2(this);
        dialogPhotoV2.setCallBack(new DialogPhotoV2.CallBack() {
            @Override
            public void callback(boolean flag, final Object... obj) {
                dialogPhotoV2.dismiss();
                showDialog(null);
                // The callback's flag is ignored. obj[0] is converted to a string and uploaded off
                // the main thread, and the result returns through UploadResult.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ossUploadUtil.aliYunOSSUpload(obj[0].toString(), false);
                    }
                }).start();
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dialogPhotoV2 is created only in initDatas, so this call needs initDatas to have run.
        dialogPhotoV2.release();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rbtn_user_home:
                initFragment(HOME);
                break;
            case R.id.rbtn_user_order:
                initFragment(ORDER);
                break;
            case R.id.rbtn_user_my:
                initFragment(MY);
                break;
            case R.id.iv_image1:
                // type is set before the dialog opens so the later upload result knows which view
                // to fill. If the user taps front and then back before the first upload returns,
                // the first result lands in iv_image2.
                type = TYPE_ID_CARD_FRONT;
                dialogPhotoV2.setType(TYPE_ID_CARD_FRONT);
                dialogPhotoV2.show();
                break;
            case R.id.iv_image2:
                type = TYPE_ID_CARD_BACK;
                dialogPhotoV2.setType(TYPE_ID_CARD_BACK);
                dialogPhotoV2.show();
                break;
        }
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press after more than 2000 ms shows the toast and records the time. A
            // second press 1500 ms later closes every activity, while one 2500 ms later only shows
            // the toast again. Back is always consumed because the method returns true.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showLong("再按一次公证系统");
                exitTime = System.currentTimeMillis();
            } else {
                ActivityUtils.finishAllActivities();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reselecting the tab already shown returns early and leaves the begun transaction
     * uncommitted. For a different tab, the fragment is added on first use, then every existing
     * fragment is hidden and the chosen one is shown in a single commit.
     */
    private void initFragment(int index) {
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (index) {
            case HOME:
                if (lastChecked == HOME) {
                    return;
                }
                lastChecked = HOME;
                if (userHomeFragment == null) {
                    userHomeFragment = new UserHomeFragment();
                    fragmentTransaction.add(R.id.frame_main, userHomeFragment);
                }
                hideFragments(fragmentTransaction);
                fragmentTransaction.show(userHomeFragment);
                // commitAllowingStateLoss lets the switch go through even after the activity's
                // state has been saved.
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case ORDER:
                if (lastChecked == ORDER) {
                    return;
                }
                lastChecked = ORDER;
                if (userOrderFragment == null) {
                    userOrderFragment = new UserOrderFragment();
                    fragmentTransaction.add(R.id.frame_main, userOrderFragment);
                }
                hideFragments(fragmentTransaction);
                fragmentTransaction.show(userOrderFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case MY:
                if (lastChecked == MY) {
                    return;
                }
                lastChecked = MY;
                if (userMyFragment == null) {
                    userMyFragment = new UserMyFragment();
                    fragmentTransaction.add(R.id.frame_main, userMyFragment);
                }
                hideFragments(fragmentTransaction);
                fragmentTransaction.show(userMyFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Hides every fragment created so far, including the one about to be shown. The later show in
     * the same transaction wins, because operations apply in order.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (userHomeFragment != null) {
            fragmentTransaction.hide(userHomeFragment);
        }
        if (userOrderFragment != null) {
            fragmentTransaction.hide(userOrderFragment);
        }
        if (userMyFragment != null) {
            fragmentTransaction.hide(userMyFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 300 with RESULT_OK goes to the home fragment, which must exist, so the home
        // tab must have been shown. Every other result, including a cancelled 300, goes to the
        // photo dialog.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            userHomeFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            dialogPhotoV2.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void success(JSONObject jsonObject, String url, boolean isjsonArray) {

    }

    @Override
    protected void fail(String url, String message, JSONObject errorObject) {

    }

}

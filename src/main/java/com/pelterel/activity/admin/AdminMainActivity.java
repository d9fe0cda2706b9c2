/*
 * Hosts the admin home: three tabs, each backed by a fragment created on first use and then shown
 * or hidden in one container. From the "my" tab an avatar picked through DialogPhotoV2 is uploaded
 * on a worker thread, its URL is sent with HttpHelper, and each step reports through mHandler so
 * UI work runs on the main thread. A confirmed update posts a TakePhotoEvent with the URL on
 * EventBus. Back must be pressed twice within two seconds to finish all activities.
 */
package com.pelterel.activity.admin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.OSSUploadBean;
import com.pelterel.bean.event.TakePhotoEvent;
import com.pelterel.dialog.DialogPhotoV2;
import com.pelterel.fragment.admin.AdminMyFragment;
import com.pelterel.fragment.admin.AllOrderFragment;
import com.pelterel.fragment.admin.DaibanOrderFragment;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.OSSUploadUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AdminMainActivity extends BaseActivity {

    private static final int ALL = 0, DB = 1, MY = 2;

    RadioButton rbtn_all_order;
    RadioButton rbtn_db_order;
    RadioButton rbtn_my;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * -1 matches no tab, so the first initFragment call always goes through.
     */
    private int lastChecked = -1;

    private AllOrderFragment allOrderFragment;
    private DaibanOrderFragment daibanOrderFragment;
    private AdminMyFragment adminMyFragment;

    private OSSUploadUtil ossUploadUtil;
    /**
     * Kept as a field because message 1 later reads its URL.
     */
    private OSSUploadBean ossUploadBean;
    private DialogPhotoV2 dialogPhotoV2;
    /**
     * Created with the activity on the main thread, so messages sent from upload or HTTP worker
     * threads are handled where dialogs may be touched; 1001 carries an upload result, 1 the
     * server's reply.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    ossUploadBean = (OSSUploadBean) msg.obj;
                    // On code 1 the URL is sent to the server on a new thread, and the reply comes
                    // back through success or fail.
                    if (ossUploadBean.getCode() == 1) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpHelper.api_user_notary_update_avatar(ossUploadBean.getUrl(), AdminMainActivity.this::success, AdminMainActivity.this::fail);
                            }
                        }).start();
                    } else {
                        // Any other code closes the dialog opened by showDialog; the bean's
                        // message is shown in both branches.
                        dismiss();
                    }
                    ToastUtils.showShort(ossUploadBean.getMsg());
                    break;
                case 1:
                    dismiss();
                    dialogPhotoV2.dismiss();
                    // The event carries the URL kept from the upload bean, not the data string put
                    // in msg.obj.
                    EventBus.getDefault().post(new TakePhotoEvent(ossUploadBean.getUrl()));
                    break;
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_admin_main;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void initViews() {
        rbtn_all_order.setChecked(true);
    }

    @Override
    protected void initDatas() {
        // initFragment uses this manager, so tab switches depend on initDatas having run.
        fragmentManager = getSupportFragmentManager();
        ossUploadUtil = new OSSUploadUtil(AdminMainActivity.this);
        // The upload result is forwarded to mHandler as message 1001 rather than handled in this
        // callback.
        ossUploadUtil.setUploadResult(new OSSUploadUtil.UploadResult() {
            @Override
            public void result(OSSUploadBean bean) {
                Message message = Message.obtain();
                message.what = 1001;
                message.obj = bean;
                mHandler.sendMessage(message);
            }
        });

        dialogPhotoV2 = new DialogPhotoV2(this);
        dialogPhotoV2.setType(1002);
        dialogPhotoV2.setCallBack(new DialogPhotoV2.CallBack() {
            @Override
            public void callback(boolean isSuccess, Object... result) {
                LogUtils.e("----------> 公正端上传头像 " + result[0]);
                File file = new File(result[0].toString());
                showDialog(null);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ossUploadUtil.aliYunOSSUpload(result[0].toString(), false);
                    }
                }).start();
            }
        });

        initFragment(ALL);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rbtn_all_order:
                initFragment(ALL);
                break;
            case R.id.rbtn_db_order:
                initFragment(DB);
                break;
            case R.id.rbtn_my:
                initFragment(MY);
                break;
        }
    }

    /**
     * Only the avatar-update tag is handled, forwarded to mHandler as message 1; if reading "data"
     * throws, the exception is logged and no message is sent.
     */
    @Override
    protected void success(JSONObject object, String tag, boolean isArray) {
        switch (tag) {
            case "user/Notary/updateAvatar":
                try {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = object.getString("data");
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Any failed request closes the dialog from showDialog and shows the message.
     */
    @Override
    protected void fail(String url, String message, JSONObject object) {
        dismiss();
        ToastUtils.showShort(message);
    }

    private long exitTime = 0;

    /**
     * Example: exitTime starts at 0, so a press at 10000 ms shows the toast and stores 10000; a
     * press at 11500 ms is 1500 ms later, within 2000, and finishes every activity. Returning true
     * keeps default back handling from running.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
     * A repeat of the shown tab returns with the begun transaction uncommitted, so nothing
     * changes; otherwise the fragment is added on first use, all created ones are hidden and the
     * chosen one shown, and commitAllowingStateLoss lets this commit even after state is saved.
     */
    private void initFragment(int type) {
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (type) {
            case ALL:
                if (lastChecked == ALL) {
                    return;
                }
                lastChecked = ALL;
                if (allOrderFragment == null) {
                    allOrderFragment = new AllOrderFragment();
                    fragmentTransaction.add(R.id.frame_main, allOrderFragment);
                }
                // The new fragment is hidden too, but the show after it in the same transaction
                // leaves it visible.
                hideFragments(fragmentTransaction);
                fragmentTransaction.show(allOrderFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case DB:
                if (lastChecked == DB) {
                    return;
                }
                lastChecked = DB;
                if (daibanOrderFragment == null) {
                    daibanOrderFragment = new DaibanOrderFragment();
                    fragmentTransaction.add(R.id.frame_main, daibanOrderFragment);
                }
                hideFragments(fragmentTransaction);
                fragmentTransaction.show(daibanOrderFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case MY:
                if (lastChecked == MY) {
                    return;
                }
                lastChecked = MY;
                if (adminMyFragment == null) {
                    adminMyFragment = new AdminMyFragment();
                    // The fragment's avatar callback opens the photo dialog, whose callback in
                    // initDatas starts the upload.
                    adminMyFragment.setUploadAvatar(new AdminMyFragment.UploadAvatar() {
                        @Override
                        public void uplaod() {
                            dialogPhotoV2.show();
                        }
                    });
                    fragmentTransaction.add(R.id.frame_main, adminMyFragment);
                }
                hideFragments(fragmentTransaction);
                fragmentTransaction.show(adminMyFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
        }
    }

    private void hideFragments(FragmentTransaction ft) {
        if (allOrderFragment != null)
            ft.hide(allOrderFragment);
        if (daibanOrderFragment != null) {
            ft.hide(daibanOrderFragment);
        }
        if (adminMyFragment != null) {
            ft.hide(adminMyFragment);
        }
    }

    public void toOrderSearch(View view) {
        startActivity(new Intent(this, OrderSearchActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only once initDatas has created the dialog.
        if (null != dialogPhotoV2) {
            dialogPhotoV2.onActivityResult(requestCode, resultCode, data);
        }
    }
}

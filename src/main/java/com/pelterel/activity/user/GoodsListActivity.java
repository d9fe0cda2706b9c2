/*
 * Shows a vertical list of goods fetched from the server and lets the user check items. After a
 * real-name dialog and a face liveness check, it opens CheckActivity with the checked selection.
 * initDatas starts the goods request on a worker thread. success and fail receive results by
 * request path and post messages to mHandler, whose handleMessage fills the list or shows the
 * face-result dialog. The liveness screen is launched with request code 300; onActivityResult
 * uploads its face data, and the reply loops back into success or fail.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cpcn.faceid.LivenessActivity;
import com.pelterel.R;
import com.pelterel.adapter.user.GoodsListAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.GoodsBean;
import com.pelterel.dialog.DialogFace;
import com.pelterel.dialog.DialogRealName;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoodsListActivity extends BaseActivity {

    Toolbar title_toolbar;
    TextView tv_title_txt;
    ImageView iv_back;
    RecyclerView recyclerView;
    TextView tv_submit;
    private GoodsListAdapter goodsListAdapter;
    private List<GoodsBean> goodsBeanList;

    private DialogFace dialogFace;
    /**
     * A new real-name dialog is stored here on each submit tap, so the face-success callback can
     * dismiss it.
     */
    private DialogRealName dialogRealName;

    @Override

    protected int getContentViewId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void initViews() {
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        tv_title_txt.setText("委托公证");
        iv_back.setImageResource(R.mipmap.back);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Submit starts unclickable. The item-click listener below turns it on once at least one
        // item is checked.
        tv_submit.setClickable(false);
    }

    @Override
    protected void initDatas() {
        // The loading dialog opened here is closed by dismiss() in the what 0 branch of mHandler,
        // or in fail.
        showDialog(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The argument 2 is passed as given. Both lambdas forward to this activity's
                // success and fail overrides.
                HttpHelper.api_goods_index_get_cate_goods(2, (object, path, flag) -> success(object, path, flag), (path, msg, object) -> fail(path, msg, object));
            }
        }).start();
        goodsBeanList = new ArrayList<>();
        // The adapter wraps goodsBeanList itself, so handleMessage adds to this list and then
        // notifies the adapter.
        goodsListAdapter = new GoodsListAdapter(goodsBeanList);

        goodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tap re-reads the adapter's checked items. With one or more, submit is
                // restyled and made clickable; with none, only its clickability is turned off.
                if (goodsListAdapter.checkedTypes().size() > 0) {
                    tv_submit.setBackgroundResource(R.drawable.shape_code);
                    tv_submit.setTextColor(getResources().getColor(R.color.white));
                    tv_submit.setText("确认");
                    tv_submit.setClickable(true);
                } else {
                    tv_submit.setClickable(false);
                }
            }
        });
        recyclerView.setAdapter(goodsListAdapter);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_submit:
                dialogRealName = new DialogRealName(this, 3000);
                dialogRealName.show();
                break;
            default:
                break;
        }
    }

    /**
     * The no-argument constructor ties this handler to the looper of the thread that builds the
     * activity, so list and dialog work runs there whichever thread called success or fail. what 0
     * carries the goods JSON; 1001 and 1002 are the face verification outcomes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dismiss();
                    // msg.obj is the raw data array string. The parsed goods are appended to
                    // whatever the list already holds.
                    List<GoodsBean> list = ParseUtils.parseJsonArray((String) msg.obj, GoodsBean.class);
                    goodsBeanList.addAll(list);
                    goodsListAdapter.notifyDataSetChanged();
                    break;
                case 1001:
                    // success does not close the loading dialog for the face path, so it is closed
                    // here. For 1002, fail has already closed it.
                    dismiss();
                    //人脸认证成功
                    dialogFace = new DialogFace(GoodsListActivity.this, 1001, 3000);
                    // The dialog gets the same 1001 code as this branch. Its callback closes the
                    // real-name dialog and opens CheckActivity with the checked types, ids and a
                    // checkedIds value, tagged TYPE_ENTRUST.
                    dialogFace.setFaceSuccess(new DialogFace.FaceSuccess() {
                        @Override
                        public void success() {
                            dialogRealName.dismiss();
                            startActivity(new Intent(GoodsListActivity.this, CheckActivity.class)
                                    .putIntegerArrayListExtra("goodsTypes", goodsListAdapter.checkedTypes())
                                    .putIntegerArrayListExtra("goodsIds", goodsListAdapter.getCheckedIds())
                                    .putExtra("value", goodsListAdapter.checkedIds())
                                    .putExtra("type", "TYPE_ENTRUST"));
                        }
                    });
                    dialogFace.show();
                    break;
                case 1002:
                    //人脸认证失败，重新刷脸
                    dialogFace = new DialogFace(GoodsListActivity.this, 1002, 3000);
                    dialogFace.setReFace(new DialogFace.ReFace() {
                        @Override
                        public void reFace() {
                            // A retry relaunches the liveness screen on the top activity with
                            // request code 300, the code that onActivityResult checks.
                            LivenessActivity.startForResultActivity(ActivityUtils.getTopActivity(), 300, 0, 0);
                        }
                    });
                    dialogFace.show();
                    break;
            }
        }
    };

    @Override
    protected void success(JSONObject object, String path, boolean flag) {
        // Dispatches by request path; any path not listed is ignored.
        switch (path) {
            case "goods/index/getCateGoods":
                try {
                    // Only the string in the data field is posted. If that field is missing,
                    // JSONException is caught and printed, and no message is sent.
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = object.getString("data");
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case "user/Registration/FaceVerification":
                mHandler.sendEmptyMessage(1001);
                break;
        }
    }

    @Override
    protected void fail(String path, String msg, JSONObject object) {
        // The loading dialog closes on every failure. Face verification failures go to mHandler
        // for the retry dialog; all others show the message as a toast.
        dismiss();
        switch (path) {
            case "user/Registration/FaceVerification":
                mHandler.sendEmptyMessage(1002);
                break;
            default:
                ToastUtils.showShort(msg);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 300 matches the code given to the liveness screen. Other codes, or a result other than
        // RESULT_OK, get only super's handling.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            //获取实名认证的情况，成功 or 失败
            int nStatus = data.getIntExtra("Status", 2);
            if (nStatus == 2) {
                //刷脸失败
                ToastUtils.showShort(data.getStringExtra("LiveMsg"));
            } else if (nStatus == 1) {
                //刷脸成功
                showDialog("验证中...");
                // The delta and the two images from the liveness result are uploaded off the main
                // thread. The reply comes back through success or fail with the FaceVerification
                // path.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String delta = data.getStringExtra("Delta");
                        String bestImage = data.getStringExtra("ImageBest");
                        String bestEvn = data.getStringExtra("ImageEnv");
                        HttpHelper.api_user_change_order_data_face_verification(delta, bestImage, bestEvn, (object, path, flag) -> success(object, path, flag), (path, msg, object) -> fail(path, msg, object));
                    }
                }).start();
            }
        }
    }
}

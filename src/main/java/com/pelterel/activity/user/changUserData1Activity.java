/*
 * Edits the document images of an order that arrives in the intent, then sends the changed set to
 * the server. initDatas reads the "object" extra and picks one of three order kinds by its class.
 * It copies that order's groups into getMoreBeanList and opens the real-name dialog. A passed face
 * check sets the list adapter. Tapping an image cell records its group and cell positions and
 * opens the photo dialog. A picked photo is shown in that cell and uploaded on a worker thread;
 * mHandler brings results back to the main thread and writes the new URL into the matching entry.
 * Submit serialises the groups and calls one of two endpoints; on success the activity finishes
 * and posts the groups on EventBus.
 */
package com.pelterel.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cpcn.faceid.LivenessActivity;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.OSSUploadBean;
import com.pelterel.bean.user.IdentityInfoBeanV2;
import com.pelterel.bean.user.MoreBeanV2;
import com.pelterel.bean.user.OrderDetailBean;
import com.pelterel.bean.user.OrderDetailBeanV2;
import com.pelterel.bean.user.OrderDetailOtherUserBean;
import com.pelterel.dialog.DialogFace;
import com.pelterel.dialog.DialogPhotoV2;
import com.pelterel.dialog.DialogRealName;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.GlideUtil;
import com.pelterel.util.OSSUploadUtil;
import com.pelterel.view.ImageViewPlus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 用户资料修改
 */
public class changUserData1Activity extends BaseActivity {

    /**
     * 适配器
     */
    public class ChangesUserDataAdapter extends BaseQuickAdapter<MoreBeanV2, BaseViewHolder> {

        /**
         * Both fields are replaced on every convert call, so they only ever hold the manager and
         * child adapter of the row bound last.
         */
        private DataChildsAdapter dataChildAdapter;
        private GridLayoutManager gridLayoutManager;

        /**
         * Creating an adapter replaces the activity's position-to-ImageView map and sets the
         * static width from the screen. The map therefore only exists once the list is shown, and
         * a new adapter starts it empty.
         */
        public ChangesUserDataAdapter(List<MoreBeanV2> list) {
            super(R.layout.item_user_upload_data, list);
            map = new HashMap<>();
            width = ScreenUtils.getScreenWidth();
        }

        @Override
        protected void convert(BaseViewHolder helper, MoreBeanV2 item) {
            helper.setText(R.id.tv_title_txt, item.getName());
            ImageView iv_error = (ImageView) helper.getView(R.id.iv_error);
            TextView tv_error = (TextView) helper.getView(R.id.tv_error);
            // Children with an empty error are skipped. A child whose error is "0" hides both
            // indicators and ends the scan; any other non-empty error shows them. Order matters:
            // errors ["1","0"] end hidden, and ["0","1"] stop at the first child, also hidden.
            for (int i = 0; i < item.getList().size(); i++) {
                if (!StringUtils.isEmpty(item.getList().get(i).getError())) {
                    if (item.getList().get(i).getError().equals("0")) {
                        iv_error.setVisibility(View.GONE);
                        tv_error.setVisibility(View.GONE);
                        break;
                    } else {
                        iv_error.setVisibility(View.VISIBLE);
                        tv_error.setVisibility(View.VISIBLE);
                    }
                }
            }
            RecyclerView rv_list_item = (RecyclerView) helper.getView(R.id.list_item);
            int size = item.getList().size();
            // An empty group gets no layout manager or child adapter, so its inner list shows
            // nothing.
            if (size == 0) {
                return;
            }
            // The column count is the group size capped at three; a group of 5 images gets 3
            // columns.
            if (size == 1) {

                gridLayoutManager = new GridLayoutManager(mContext, 1);
            } else if (size == 2) {

                gridLayoutManager = new GridLayoutManager(mContext, 2);
            } else if (size >= 3) {

                gridLayoutManager = new GridLayoutManager(mContext, 3);
            }
            rv_list_item.setLayoutManager(gridLayoutManager);
            // The child adapter gets the group size for sizing its cells. It gets this row's
            // position as the key under which it registers its ImageViews in the activity map.
            dataChildAdapter = new DataChildsAdapter(item.getList(), size);
            dataChildAdapter.setParentPos(helper.getLayoutPosition());
            dataChildAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // These positions index getMoreBeanList and the ImageView map. The photo
                    // dialog callback and upload message 2000 read them later, so a new tap before
                    // the upload finishes redirects where its URL is written.
                    parentPosition = helper.getLayoutPosition();
                    childPosition = position;
                    dialogPhotoV2.show();
                }
            });
            rv_list_item.setAdapter(dataChildAdapter);
        }
    }


    /**
     * 适配器
     */
    public class DataChildsAdapter extends BaseQuickAdapter<MoreBeanV2.ListBean, BaseViewHolder> {

        private int parentPos;

        /**
         * Maps a cell's layout position to its image view. At each bind the whole map is stored in
         * the activity map under parentPos, so the photo callback can find the view to update.
         */
        private Map<Integer, ImageView> imageViewMap = new HashMap<>();

        public int getParentPos() {
            return parentPos;
        }

        public void setParentPos(int parentPos) {
            this.parentPos = parentPos;
        }


        private int size;

        public DataChildsAdapter(List<MoreBeanV2.ListBean> list, int size) {
            super(R.layout.item_upload_data2_contract, list);
            this.size = size;
        }

        @Override
        protected void convert(BaseViewHolder helper, MoreBeanV2.ListBean item) {
            helper.setText(R.id.tv_data_name, item.getName());
            ImageViewPlus iv_iamge = (ImageViewPlus) helper.getView(R.id.iv_iamge);
            imageViewMap.put(helper.getLayoutPosition(), iv_iamge);
            map.put(parentPos, imageViewMap);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Heights come from the screen width; with width 1080: one image gives 1080 + 360 =
            // 1440, two give 1080 / 3.5 = 308, three give 1080 / 3 = 360. Groups of four or more
            // match no branch and keep WRAP_CONTENT.
            if (size == 1) {
                params.height = width + width / 3;
            } else if (size == 2) {
                params.height = (int) ((double) (width) / ((double) size + 1.5));
            } else if (size == 3) {
                params.height = width / size;
            }
            iv_iamge.setLayoutParams(params);
            // Loads the item's pdf value, a URL or a local path after an upload, as a square card
            // image.
            GlideUtil.getInstance().showSquareCard(mContext, item.getPdf(), iv_iamge);
        }
    }

    ImageView iv_back;
    TextView tv_title_txt;
    RecyclerView recyclerView;
    Toolbar title_toolbar;
    private String more;
    private String identityinfo;
    private String orderid;
    private List<MoreBeanV2.ListBean> listBeans;
    /**
     * Working copy of the order's groups that the list shows and the upload handler edits. It
     * holds the same group objects as the order bean, so setPdf on an entry also changes the
     * bean's groups.
     */
    private List<MoreBeanV2> getMoreBeanList = new ArrayList<>();
    /**
     * Both lists are cleared and rebuilt on each submit for the non-force order kinds.
     */
    private List<MoreBeanV2> moreBeanV2s = new ArrayList<>();
    private List<IdentityInfoBeanV2> identityInfoBeanV2s = new ArrayList<>();

    /**
     * 订单详情数据bean
     */
    private OrderDetailBean orderDetailBean;

    /**
     * initDatas sets at most one of these order beans, matching the type string.
     */
    private OrderDetailBeanV2 orderDetailBeanV2;
    private OrderDetailOtherUserBean orderDetailOtherUserBean;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chang_user_data1;
    }

    @Override
    protected void initViews() {
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.back);
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        tv_title_txt.setText("修改资料");

        // Only the layout manager is set here; the adapter is attached after the face check
        // passes.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Outer key is a group's layout position, inner key a cell's layout position, value the cell's
     * image view.
     */
    private Map<Integer, Map<Integer, ImageView>> map;
    /**
     * Set together on each image tap and read by the photo callback and by message 2000.
     */
    private int parentPosition, childPosition;
    private DialogPhotoV2 dialogPhotoV2;
    /**
     * Static, so every adapter and instance shares the screen width set by the latest
     * ChangesUserDataAdapter constructor.
     */
    private static int width;
    private OSSUploadUtil ossUploadUtil;
    private DialogFace dialogFace;
    private DialogRealName dialogRealName;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2000://上传结果
                    dismiss();
                    OSSUploadBean landBean = (OSSUploadBean) msg.obj;
                    if (landBean.getCode() == 1) {
                        // Matching is by name, not position. Every group named like the tapped
                        // group has each cell named like the tapped cell given the new URL, so
                        // duplicate names all change.
                        for (MoreBeanV2 listBean : getMoreBeanList) {
                            if (listBean.getName().equals(getMoreBeanList.get(parentPosition).getName())) {
                                for (MoreBeanV2.ListBean listBean1 : listBean.getList()) {
                                    if (listBean1.getName().equals(getMoreBeanList.get(parentPosition).getList().get(childPosition).getName())) {
                                        listBean1.setPdf(landBean.getUrl());
                                    }
                                }
                            }
                        }
                        // Puts the edited groups back into the order bean of the current kind, so
                        // a TYPE_FORCE submit, which serialises the bean's groups, sends the new
                        // URLs.
                        if (type.equals("TYPE_FORCE")) {
                            orderDetailBean.setMore(getMoreBeanList);
                        } else if (type.equals("TYPE_ENTRUST")) {
                            orderDetailBeanV2.getAttach().setMore(getMoreBeanList);
                        } else if (type.equals("TYPE_OTHER")) {
                            orderDetailOtherUserBean.setMore(getMoreBeanList);
                        }
                        LogUtils.e("A = " + GsonUtils.toJson(getMoreBeanList));
                    }
                    // The server message is shown whether the upload succeeded or not.
                    ToastUtils.showShort(landBean.getMsg());
                    break;
                case 0://提交成功
                    dismiss();
                    ToastUtils.showShort("修改成功！");
                    finish();
                    break;
                case 1001://验证成功
                    dismiss();
                    // After a passed check, confirming this dialog closes the real-name dialog and
                    // only then builds the list adapter.
                    dialogFace = new DialogFace(changUserData1Activity.this, 1001, 2000);
                    dialogFace.setFaceSuccess(new DialogFace.FaceSuccess() {
                        @Override
                        public void success() {
                            dialogRealName.dismiss();
                            recyclerView.setAdapter(new ChangesUserDataAdapter(getMoreBeanList));
                        }
                    });
                    dialogFace.show();
                    break;
                case 1002://验证失败
                    dialogFace = new DialogFace(changUserData1Activity.this, 1002, 2000);
                    dialogFace.setReFace(new DialogFace.ReFace() {
                        @Override
                        public void reFace() {
                            // Restarts liveness detection with request code 300; onActivityResult
                            // handles the returned data.
                            LivenessActivity.startForResultActivity(ActivityUtils.getTopActivity(), 300, 0, 0);
                        }
                    });
                    dialogFace.show();
                    break;
            }
        }
    };

    @Override
    protected void initDatas() {

        ossUploadUtil = new OSSUploadUtil(this);
        ossUploadUtil.setUploadResult(new OSSUploadUtil.UploadResult() {
            @Override
            public void result(OSSUploadBean OSSUploadBean) {
                // The upload runs on a worker thread started from the photo callback, so its
                // result is sent to mHandler as message 2000 rather than handled here.
                Message message = Message.obtain();
                message.obj = OSSUploadBean;
                message.what = 2000;
                mHandler.sendMessage(message);
            }
        });

        dialogPhotoV2 = new DialogPhotoV2(this);
        dialogPhotoV2.setType(1002);
        dialogPhotoV2.setCallBack(new DialogPhotoV2.CallBack() {
            @Override
            public void callback(boolean isDelete, Object... obj) {
                // The progress dialog opened here is closed by message 2000 when the upload
                // reports back.
                showDialog(null);
                // Finds the tapped cell's image view through the two positions, shows the chosen
                // local file at once, and uploads the same path in the background.
                if (map.size() > 0) {
                    for (Integer parentPos : map.keySet()) {
                        if (parentPosition == parentPos) {
                            Map<Integer, ImageView> integerImageViewMap = map.get(parentPos);
                            for (Integer childPos : integerImageViewMap.keySet()) {
                                ImageView imageView = integerImageViewMap.get(childPos);
                                if (childPos == childPosition) {
                                    Glide.with(changUserData1Activity.this)
                                            .load(obj[0].toString())
                                            .into(imageView);
                                    File file = new File(obj[0].toString());
                                    new Thread(() -> {
                                        ossUploadUtil.aliYunOSSUpload(obj[0].toString(), false);
                                    }).start();
                                }
                            }
                        }
                    }
                }
            }
        });

        // Without extras the method returns early, so neither an order kind nor the real-name
        // dialog is set up.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        // addAll copies the group references, not the groups, so later setPdf calls reach the
        // order bean's own entries.
        getMoreBeanList.clear();
        Object object = extras.get("object");
        // The runtime class of the extra sets the type string that the handler, onClick and
        // success use to pick behaviour.
        if (object instanceof OrderDetailBean) {
            orderDetailBean = (OrderDetailBean) object;
            type = "TYPE_FORCE";
            getMoreBeanList.addAll(orderDetailBean.getMore());
        } else if (object instanceof OrderDetailBeanV2) {
            orderDetailBeanV2 = (OrderDetailBeanV2) object;
            type = "TYPE_ENTRUST";
            getMoreBeanList.addAll(orderDetailBeanV2.getAttach().getMore());
        } else if (object instanceof OrderDetailOtherUserBean) {
            orderDetailOtherUserBean = (OrderDetailOtherUserBean) object;
            type = "TYPE_OTHER";
            getMoreBeanList.addAll(orderDetailOtherUserBean.getMore());
        }

        // The real-name dialog opens last; the face-success path closes it.
        dialogRealName = new DialogRealName(changUserData1Activity.this, 2000);
        dialogRealName.show();

    }

    private String type;

    @OnClick({R.id.fl_back, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_submit:


                moreBeanV2s.clear();
                identityInfoBeanV2s.clear();
                // TYPE_FORCE sends the bean's groups as they are. identityinfo is not assigned in
                // this branch, so it keeps any earlier value and is null on the first submit.
                if (type.equals("TYPE_FORCE")) {
                    orderid = orderDetailBean.getOrdernumber();
                    more = GsonUtils.toJson(orderDetailBean.getMore());
                } else {
                    // TYPE_OTHER leaves orderid unset; only the save-by-id request reads it.
                    if (type.equals("TYPE_ENTRUST")) {
                        orderid = orderDetailBeanV2.getInfo().getOrdernum();
                    }

                    // Group 0 becomes the identity info list and the other groups become the more
                    // list, with every error reset to "0". For groups of 2, 1 and 4 images, that
                    // gives 2 identity entries and 2 groups with 1 and 4 cells.
                    for (int i = 0; i < getMoreBeanList.size(); i++) {
                        if (i == 0) {
                            for (int j = 0; j < getMoreBeanList.get(i).getList().size(); j++) {
                                IdentityInfoBeanV2 identityInfoBeanV2 = new IdentityInfoBeanV2();
                                identityInfoBeanV2.setError("0");
                                identityInfoBeanV2.setName(getMoreBeanList.get(i).getList().get(j).getName());
                                identityInfoBeanV2.setPdf(getMoreBeanList.get(i).getList().get(j).getPdf());
                                identityInfoBeanV2s.add(identityInfoBeanV2);
                            }
                        } else {
                            MoreBeanV2 moreBeanV2 = new MoreBeanV2();
                            moreBeanV2.setName(getMoreBeanList.get(i).getName());
                            List<MoreBeanV2.ListBean> listBeans = new ArrayList<>();
                            listBeans.clear();
                            for (int j = 0; j < getMoreBeanList.get(i).getList().size(); j++) {
                                MoreBeanV2.ListBean listBean = new MoreBeanV2.ListBean();
                                listBean.setError("0");
                                listBean.setName(getMoreBeanList.get(i).getList().get(j).getName());
                                listBean.setPdf(getMoreBeanList.get(i).getList().get(j).getPdf());
                                listBeans.add(listBean);
                            }
                            moreBeanV2.setList(listBeans);
                            moreBeanV2s.add(moreBeanV2);
                        }
                    }
                    more = GsonUtils.toJson(moreBeanV2s);
                    identityinfo = GsonUtils.toJson(identityInfoBeanV2s);
                }


                // Both forced and entrusted orders use the save-by-id request with this activity
                // as both result callbacks. The other kind uses its own endpoint with lambdas
                // forwarding to the same success and fail methods.
                if (type.equals("TYPE_ENTRUST") || type.equals("TYPE_FORCE")) {
                    showDialog(null);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpHelper.api_user_get_save_order_by_id(orderid, more, identityinfo,
                                    changUserData1Activity.this,
                                    changUserData1Activity.this
                            );
                        }
                    }).start();
                } else if (type.equals("TYPE_OTHER")) {
                    LogUtils.e(" ------------> " + more + "，" + identityinfo);
                    showDialog(null);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Besides the two JSON strings, the other-user request carries the
                            // bean's subscribe, id and marriage values.
                            HttpHelper.api_user_other_upload_order(more,
                                    identityinfo, orderDetailOtherUserBean.getSubscribe(), orderDetailOtherUserBean.getId(),
                                    orderDetailOtherUserBean.getMarriage(),
                                    (resultObject, resultUrl, resultFlag) -> success(resultObject, resultUrl, resultFlag),
                                    ((failUrl, failMsg, failObject) -> fail(failUrl, failMsg, failObject))
                            );
                        }
                    }).start();
                }

                break;
        }
    }


    @Override
    protected void success(JSONObject resultObject, String resultUrl, boolean resultFlag) {
        // Results are told apart by request path. Both save paths close the activity and post the
        // groups so another screen can refresh. The face path goes through mHandler to open the
        // success dialog on the UI thread.
        switch (resultUrl) {
            case "user/Get/saveorderbyid"://修改资料
                dismiss();
                // finish only schedules closing, so the EventBus post below still runs.
                finish();
                if (type.equals("TYPE_FORCE")) {
                    // TYPE_FORCE posts the bean's own list, which message 2000 set to the working
                    // list after any upload. An entrusted order posts the working list directly.
                    EventBus.getDefault().post(orderDetailBean.getMore());
                } else if (type.equals("TYPE_ENTRUST")) {
                    EventBus.getDefault().post(getMoreBeanList);
                }
                break;
            case "user/Forceorder/otherUserSubmit"://修改资料
                dismiss();
                finish();
                EventBus.getDefault().post(getMoreBeanList);
                break;
            case "user/Registration/FaceVerification"://人脸识别
                mHandler.sendEmptyMessage(1001);
                break;
        }
    }

    @Override
    protected void fail(String url, String msg, JSONObject object) {
        dismiss();
        // A failed face check opens the retry dialog through message 1002. Any other failure only
        // shows the server message, with the progress dialog already closed above.
        if (url.equals("user/Registration/FaceVerification")) {//人脸识别
            mHandler.sendEmptyMessage(1002);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the stored image view references when the activity is destroyed.
        if (map != null && map.size() > 0) {
            map.clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo dialog gets every result first, so its own picker or camera results are
        // handled there.
        if (dialogPhotoV2 != null) {
            dialogPhotoV2.onActivityResult(requestCode, resultCode, data);
        }
        // 300 is the liveness request code used for face capture. Status defaults to 2 when
        // missing. Status 2 shows the returned message; status 1 sends Delta, ImageBest and
        // ImageEnv for server verification on a worker thread. Any other status does nothing.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            int status = data.getIntExtra("Status", 2);
            if (status == 2) {
                ToastUtils.showShort(data.getStringExtra("LiveMsg"));
            } else if (status == 1) {
                showDialog("验证中...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpHelper.api_user_change_order_data_face_verification(data.getStringExtra("Delta"),
                                data.getStringExtra("ImageBest"),
                                data.getStringExtra("ImageEnv"),
                                (resultObject, resultUrl, resultFlag) -> success(resultObject, resultUrl, resultFlag),
                                ((failUrl, failMsg, failObject) -> fail(failUrl, failMsg, failObject))
                        );
                    }
                }).start();
            }
        }
    }
}

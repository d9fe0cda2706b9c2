/*
 * Lets the user edit the house details and document photos of a ModifyBean from the launching
 * intent, then returns the edited bean as the result. Document groups appear as rows, each holding
 * a grid of photo slots. Tapping a slot records its group and slot positions and opens the photo
 * picker. The picked file is shown in the slot and uploaded on a worker thread, and mHandler
 * receives the upload result, stores the URL in the bean and rebuilds the list. Extra attachments
 * use the same picker and a separate grid, and become one more group on submit.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.pelterel.adapter.user.PictureAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.OSSUploadBean;
import com.pelterel.bean.user.ModifyBean;
import com.pelterel.bean.user.MoreBeanV2;
import com.pelterel.bean.user.OrderDetailBean;
import com.pelterel.bean.user.OrderDetailBeanV2;
import com.pelterel.bean.user.OrderDetailOtherUserBean;
import com.pelterel.dialog.DialogCertificateType;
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

public class ChangeUserDataActivity extends BaseActivity {

    /**
     * These fields are assigned by the generated view binder, which writes them directly from the
     * same package.
     */
    Toolbar title_toolbar;
    ImageView iv_back;
    TextView tv_title_txt;
    RecyclerView recyclerView;
    EditText et_house_people;
    EditText et_house_number;
    EditText et_land_certificate;
    EditText et_house_address;
    TextView tvSubmit;
    TextView tv_house_type;
    RecyclerView recyclerView_other;

    /**
     * Read from the intent in initDatas and then changed in place: a group is removed, slot URLs
     * are set and an attachment group is added. It is returned on submit.
     */
    private ModifyBean modifyBean;
    private DialogCertificateType dialogCertificateType;
    private DialogRealName dialogRealName;
    private DialogFace dialogFace;

    private OrderDetailBeanV2 orderDetailBeanV2;
    private List<MoreBeanV2.ListBean> listBeans;
    private MoreBeanV2.ListBean listBean;
    private OrderDetailBean orderDetailBean;
    private OrderDetailOtherUserBean orderDetailOtherUserBean;

    private DialogPhotoV2 dialogPhotoV2;

    /**
     * The outer key is a group's layout position in the outer list, and the inner key is a slot's
     * layout position in that group's grid. The value is the slot's ImageView. Each
     * ChangeUserDataAdapter construction starts a new map.
     */
    private Map<Integer, Map<Integer, ImageView>> map;
    /**
     * Set on each slot tap and left at the last tapped values. The picker callback reads them to
     * find the ImageView, and handler case 2000 reads them to find the bean entry.
     */
    private int parentPosition;
    private int childPosition;

    private OSSUploadUtil ossUploadUtil;
    private PictureAdapter pictureAdapter;

    /**
     * Attachment URLs in upload order. The list also backs pictureAdapter, so an add followed by
     * notifyDataSetChanged shows the new image.
     */
    private List<String> images = new ArrayList<>();

    private static final String PIC_TYPE_OTHER = "TYPE_OTHER";
    /**
     * Set to PIC_TYPE_OTHER when the attachment cell is tapped and to null when a document slot is
     * tapped. It decides where a picked file and its upload result go.
     */
    private String picType; // 图片上传类型

    private String type;
    /**
     * Static; set to the screen width in pixels by the ChangeUserDataAdapter constructor, and used
     * to size the slot images.
     */
    private static int width;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void initViews() {
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.back);
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        tv_title_txt.setText("房屋信息");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView_other.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_user_data;
    }

    @Override
    protected void initDatas() {
        // Requires the intent to carry a ModifyBean under "modifyBean". Without extras,
        // getExtras() returns null and this line throws.
        modifyBean = (ModifyBean) getIntent().getExtras().get("modifyBean");

        et_house_people.setText(modifyBean.getHouse_people());
        tv_house_type.setText(modifyBean.getPropertytype());
        et_house_number.setText(modifyBean.getProperty());
        et_house_address.setText(modifyBean.getHouse_address());

        ossUploadUtil = new OSSUploadUtil(this);
        // The result is posted to mHandler as message 2000, so the view updates run on the
        // handler's thread and not on the upload thread.
        ossUploadUtil.setUploadResult(new OSSUploadUtil.UploadResult() {
            @Override
            public void result(OSSUploadBean obj) {
                Message message = Message.obtain();
                message.what = 2000;
                message.obj = obj;
                mHandler.sendMessage(message);
            }
        });

        dialogPhotoV2 = new DialogPhotoV2(this);
        dialogPhotoV2.setType(1002);
        dialogPhotoV2.setCallBack(new DialogPhotoV2.CallBack() {
            @Override
            public void callback(boolean isSuccess, Object... objects) {
                // The loading dialog stays up until handler case 2000 dismisses it, or until the
                // check below when no upload began.
                showDialog(null);

                // An attachment pick is uploaded directly. Otherwise the picked file (objects[0], a
                // file path) is shown in the tapped slot at once, then uploaded. This only happens
                // when a slot with matching parent and child keys was bound.
                boolean started = false;
                if (PIC_TYPE_OTHER.equals(picType)) {
                    new Thread(() -> ossUploadUtil.aliYunOSSUpload(objects[0].toString(), false)).start();
                    started = true;
                } else if (map.size() > 0) {

                    // For example, tapping the third slot of the second group sets parentPosition
                    // 1 and childPosition 2, so the view at map.get(1).get(2) receives the picked
                    // image.
                    for (int parentkey : map.keySet()) {
                        if (parentPosition == parentkey) {
                            Map<Integer, ImageView> imageViewMap = map.get(parentkey);
                            for (int imageKey : imageViewMap.keySet()) {
                                ImageView imageView = imageViewMap.get(imageKey);
                                if (imageKey == childPosition) {
                                    Glide.with(ChangeUserDataActivity.this).load(objects[0].toString()).into(imageView);

                                    File file = new File(objects[0].toString());
                                    new Thread(() -> ossUploadUtil.aliYunOSSUpload(objects[0].toString(), false)).start();
                                    started = true;

                                }

                            }

                        }
                    }

                }
                // If no upload was started, no message 2000 will arrive to close the loading
                // dialog, so it is closed here.
                if (!started) {
                    dismiss();
                }
            }
        });

        pictureAdapter = new PictureAdapter(this, images, 3);
        recyclerView_other.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Only a tap on the adapter's last position opens the picker; taps on other
                // positions are ignored here.
                if (pos == pictureAdapter.getItemCount() - 1) {
                    picType = PIC_TYPE_OTHER;
                    dialogPhotoV2.show();
                }
            }
        });


        // Removes every group with this name from the bean itself, so those groups are also absent
        // from the returned result. The i-- keeps the index on the element that shifted into the
        // freed place: with matches at 1 and 2, removing 1 moves the old 2 to index 1, and index 1
        // is checked again.
        for (int i = 0; i < modifyBean.getMore().size(); i++) {
            if (modifyBean.getMore().get(i).getName().equals("身份证照片")) {
                modifyBean.getMore().remove(i);
                i--;
            }
        }

        recyclerView.setAdapter(new ChangeUserDataAdapter(modifyBean.getMore()));
    }


    /**
     * One row per document group. Each bind gives the row's nested grid a new DataChildAdapter for
     * that group's slots.
     */
    public class ChangeUserDataAdapter extends BaseQuickAdapter<MoreBeanV2, BaseViewHolder> {
        private GridLayoutManager gridLayoutManager;
        private DataChildAdapter dataChildAdapter;

        public ChangeUserDataAdapter(List<MoreBeanV2> data) {
            super(R.layout.item_user_upload_data, data);
            // Replacing the map drops the slot views registered by the previous adapter. This
            // happens on each rebuild.
            map = new HashMap<>();
            width = ScreenUtils.getScreenWidth();
        }

        @Override
        protected void convert(BaseViewHolder helper, MoreBeanV2 item) {
            helper.setText(R.id.tv_title_txt, item.getName());

            ImageView iv_error = helper.getView(R.id.iv_error);
            TextView tv_error = helper.getView(R.id.tv_error);
            // The first item whose error is "0" hides both markers and ends the scan, while any
            // non-empty other value shows them. For example, errors "1","0" end hidden, and
            // "0","1" end hidden. If every error is empty, the row keeps whatever visibility it
            // last had.
            for (int p = 0; p < item.getList().size(); p++) {
                if (!StringUtils.isEmpty(item.getList().get(p).getError())) {
                    if (item.getList().get(p).getError().equals("0")) {
                        iv_error.setVisibility(View.GONE);
                        tv_error.setVisibility(View.GONE);
                        break;
                    } else {
                        iv_error.setVisibility(View.VISIBLE);
                        tv_error.setVisibility(View.VISIBLE);
                    }
                }
            }

            RecyclerView list_item = helper.getView(R.id.list_item);
            list_item.setVisibility(View.VISIBLE);

            ImageView iv_close = helper.getView(R.id.iv_close);
            iv_close.setVisibility(View.GONE);

            // An empty group shows only its title; the grid's child adapter is cleared.
            int size = item.getList().size();
            if (size == 0) {
                list_item.setAdapter(null);
                return;
            }

            // One slot uses one column, two slots use two columns, and three or more use three.
            // Because size is at least 1 here, a manager is always chosen.
            if (size == 1) {
                gridLayoutManager = new GridLayoutManager(mContext, 1);
            } else if (size == 2) {
                gridLayoutManager = new GridLayoutManager(mContext, 2);
            } else if (size >= 3) {
                gridLayoutManager = new GridLayoutManager(mContext, 3);
            }
            list_item.setLayoutManager(gridLayoutManager);

            dataChildAdapter = new DataChildAdapter(item.getList(), size);
            // The slots register under this row's layout position, which is the same key the click
            // handler below stores in parentPosition.
            dataChildAdapter.setParentPos(helper.getLayoutPosition());
            // Clearing picType sends the picked file into this slot instead of into the attachment
            // grid.
            dataChildAdapter.setOnItemClickListener((adapter, view, position) -> {
                parentPosition = helper.getLayoutPosition();
                childPosition = position;
                picType = null;
                dialogPhotoV2.show();
            });

            list_item.setAdapter(dataChildAdapter);
        }
    }


    /**
     * Renders one group's slots. Each bound ImageView is recorded under its layout position, so
     * the picker callback can draw into it.
     */
    public class DataChildAdapter extends BaseQuickAdapter<MoreBeanV2.ListBean, BaseViewHolder> {
        private int parentPos;

        public int getParentPos() {
            return parentPos;
        }

        public void setParentPos(int parentPos) {
            this.parentPos = parentPos;
        }

        /**
         * Belongs to one adapter instance. A recycled holder overwrites the entry at its new
         * position.
         */
        private Map<Integer, ImageView> imageViewMap = new HashMap<>();
        private int size;

        public DataChildAdapter(List<MoreBeanV2.ListBean> data, int size) {
            super(R.layout.item_upload_data2_contract, data);
            this.size = size;
        }

        @Override
        protected void convert(BaseViewHolder helper, MoreBeanV2.ListBean item) {
            helper.setText(R.id.tv_data_name, item.getName());
            ImageViewPlus iv_iamge = helper.getView(R.id.iv_iamge);


            imageViewMap.put(helper.getLayoutPosition(), iv_iamge);
            // The same inner map is put again on every bind, so the outer entry points at the most
            // recently bound adapter for that group position.
            map.put(parentPos, imageViewMap);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            // With W = 1080: one slot is 1080 + 360 = 1440 high, two slots are (int)(1080 / 3.5) =
            // 308 each, and three are 360 each. With more than three slots, no branch matches and
            // the height stays WRAP_CONTENT.
            if (size == 1) {
                params.height = width + width / 3;
            } else if (size == 2) {
                params.height = (int) (width / ((double) this.size + 1.5));
            } else if (size == 3) {
                params.height = width / size;
            }

            iv_iamge.setLayoutParams(params);
            GlideUtil.getInstance().showSquareCard(mContext, item.getPdf(), iv_iamge);
        }
    }

    @Override
    protected void success(JSONObject obj, String apiName, boolean fromCache) {
        switch (apiName) {
            case "user/Forceorder/otherUserSubmit":
                dismiss();
                finish();
                EventBus.getDefault().post(modifyBean.getMore());
                break;

            case "user/Get/saveorderbyid":
                dismiss();
                finish();
                if (type.equals("TYPE_FORCE")) {
                    EventBus.getDefault().post(modifyBean.getMore());
                } else if (type.equals("TYPE_ENTRUST")) {
                    EventBus.getDefault().post(modifyBean.getMore());
                }
                break;

            case "user/Registration/FaceVerification":
                // A passed face check is handed to mHandler so that its dialog is built there,
                // rather than on whatever thread the HTTP callback runs.
                mHandler.sendEmptyMessage(1001);
                break;

        }
    }

    @Override
    protected void fail(String apiName, String error_msg, JSONObject obj) {
        // Every failure first closes the loading dialog. A face-check failure then offers a retry,
        // and any other failure shows the server message.
        dismiss();

        switch (apiName) {
            case "user/Registration/FaceVerification":
                mHandler.sendEmptyMessage(1002);
                break;

            default:
                ToastUtils.showShort(error_msg);
                break;
        }
    }

    /**
     * Created during field initialisation, so it uses the looper of the thread that constructs the
     * activity. The message codes are 1001 for a passed face check, 1002 for a failed one, and
     * 2000 for an upload result.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    dismiss();

                    dialogFace = new DialogFace(ChangeUserDataActivity.this, 1001, 2000);
                    dialogFace.setFaceSuccess(new DialogFace.FaceSuccess() {
                        @Override
                        public void success() {
                            if (dialogRealName != null) {
                                dialogRealName.dismiss();
                            }
                            // After a passed check, the list is rebuilt from the bean so that it
                            // shows the current slot data.
                            recyclerView.setAdapter(new ChangeUserDataAdapter(modifyBean.getMore()));
                        }
                    });
                    dialogFace.show();
                    break;

                // 上传
                case 2000:
                    dismiss();

                    OSSUploadBean ossUploadBean = (OSSUploadBean) msg.obj;

                    // An attachment URL is appended only when the code is 1, otherwise its message
                    // is shown. A document slot is updated only when the code is 1, and its
                    // message is shown either way.
                    if (PIC_TYPE_OTHER.equals(picType)) { // 添加附件
                        if (ossUploadBean.getCode() == 1) {
                            images.add(ossUploadBean.getUrl());
                            pictureAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(ossUploadBean.getMsg());
                        }
                    } else { // 其他类型图片的回显

                        if (ossUploadBean.getCode() == 1) {

                            // Matching is by name, not by index. Every group named like the tapped
                            // group, and every slot in it named like the tapped slot, receives the
                            // URL. Each match also rebuilds the list, which creates a new slot
                            // map.
                            for (MoreBeanV2 item : modifyBean.getMore()) {
                                if (item.getName().equals(modifyBean.getMore().get(parentPosition).getName())) {
                                    for (MoreBeanV2.ListBean item1 : item.getList()) {
                                        if (item1.getName().equals(modifyBean.getMore().get(parentPosition).getList().get(childPosition).getName())) {
                                            item1.setPdf(ossUploadBean.getUrl());
                                            recyclerView.setAdapter(new ChangeUserDataAdapter(modifyBean.getMore()));
                                        }
                                    }
                                }
                            }

                            LogUtils.e("A = " + GsonUtils.toJson(modifyBean.getMore()));
                        }

                        // For a document slot, the upload message is shown whether or not the
                        // upload succeeded.
                        ToastUtils.showShort(ossUploadBean.getMsg());
                    }
                    break;

                case 0:
                    dismiss();
                    ToastUtils.showShort("修改成功！");
                    finish();
                    break;

                case 1002:
                    dialogFace = new DialogFace(ChangeUserDataActivity.this, 1002, 2000);
                    dialogFace.setReFace(new DialogFace.ReFace() {
                        @Override
                        public void reFace() {
                            // The retry restarts liveness detection with request code 300, so its
                            // result comes back through onActivityResult.
                            LivenessActivity.startForResultActivity(ActivityUtils.getTopActivity(), 300, 0, 0);
                        }
                    });
                    dialogFace.show();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the map releases the ImageView references once the activity is gone.
        if (map != null) {
            if (map.size() > 0) {
                map.clear();
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the photo dialog first, so camera and gallery picks reach
        // its callback. The code below handles only request 300.
        if (dialogPhotoV2 != null)
            dialogPhotoV2.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 300 && resultCode == RESULT_OK) {

            // A missing Status extra defaults to 2 and is treated as a failure. Values other than
            // 1 and 2 are ignored.
            int Status = data.getIntExtra("Status", 2);


            if (Status == 2) {
                ToastUtils.showShort(data.getStringExtra("LiveMsg"));
                return;
            }

            if (Status == 1) {

                // This dialog is closed either by handler case 1001 or by fail.
                showDialog("验证中...");

                // The extras are read and the verification request is sent on a worker thread. The
                // results go through success and fail like the other API calls.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String Delta = data.getStringExtra("Delta");
                        String ImageBest = data.getStringExtra("ImageBest");
                        String ImageEnv = data.getStringExtra("ImageEnv");
                        HttpHelper.api_user_change_order_data_face_verification(Delta, ImageBest, ImageEnv, (obj, s, fromCache) ->
                                success(obj, s, fromCache)
                                , (s, error_msg, obj) -> fail(s, error_msg, obj));
                    }
                }).start();
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_house_type:
                // The dialog is created once and reused. On each open, the chosen text updates
                // both the label and the bean.
                if (dialogCertificateType == null)
                    dialogCertificateType = new DialogCertificateType(this);
                dialogCertificateType.setGetText(new DialogCertificateType.GetText() {
                    @Override
                    public void getText(int position, String text) {
                        tv_house_type.setText(text);
                        modifyBean.setPropertytype(text);
                    }
                });
                dialogCertificateType.show();
                break;

            case R.id.tv_submit:

                ToastUtils.showShort("修改成功");
                // The current field values are copied into the bean before it is returned.
                modifyBean.setHouse_people(et_house_people.getText().toString());
                modifyBean.setPropertytype(tv_house_type.getText().toString());
                modifyBean.setProperty(et_house_number.getText().toString());
                modifyBean.setHouse_address(et_house_address.getText().toString());


                // Attachments become a group named "其他" with entries 附件1 to 附件n, for example 附件1
                // and 附件2 for two URLs. Their error is "0", so the error markers stay hidden. The
                // group is appended after the existing groups.
                if (images.size() != 0) {
                    MoreBeanV2 moreBean = new MoreBeanV2();
                    moreBean.setName("其他");
                    listBeans = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        listBean = new MoreBeanV2.ListBean();
                        listBean.setName("附件" + (i+1));
                        listBean.setPdf(images.get(i));
                        listBean.setError("0");
                        listBeans.add(listBean);
                    }
                    moreBean.setList(listBeans);
                    if (modifyBean.getMore() == null) {
                        modifyBean.setMore(new ArrayList<>());
                    }
                    modifyBean.getMore().add(moreBean);
                }

                Intent i = new Intent();
                Bundle b = new Bundle();
                b.putSerializable("modifyBean", modifyBean);
                i.putExtras(b);
                // The caller receives result code 1 with the edited bean under "modifyBean" in the
                // extras.
                setResult(1, i);
                finish();
                break;
        }
    }
}

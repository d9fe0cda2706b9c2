/*
 * Shows one upload item's sample images in a dialog. The constructor keeps the item bean, and
 * onCreate inflates the layout, binds the views and fills them in initViews. initViews puts the
 * bean's image list into a vertical list; for the "key3" item it first appends one extra sample.
 * The adapter shows each image's name and loads its URL with Glide, and the submit button only
 * closes the dialog.
 */
package com.pelterel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.bean.user.GoodsDateilBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片详情
 */
public class DialogUploadImgSimple extends Dialog {
    public static final int FAIL = 1002, SUCCESS = 1001;
    ImageChildAdapter adapter;
    TextView tv_name;
    RecyclerView recyclerView;
    GoodsDateilBean.UserFieldBean data;

    /**
     * Only stores the bean, because the views do not exist until onCreate, where initViews reads
     * it.
     */
    public DialogUploadImgSimple(Context context, GoodsDateilBean.UserFieldBean userFieldBean) {
        super(context, R.style.MyDialog);
        data = userFieldBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // Binding must come after setContentView, since the binder looks the views up in the
        // dialog's content. It must come before initViews, which uses tv_name and recyclerView.
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setGravity(Gravity.NO_GRAVITY);
        initViews();
    }

    /**
     * 限制高度
     */
    private void setHeight() {
        Window dialogWindow = getWindow();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        int currentHeight = dialogWindow.getDecorView().getHeight();
        // Caps the window height at 80% of the screen. With heightPixels 2000 the cap is 1600, so
        // a 1700-pixel decor view is set to 1600, while a 1200-pixel one keeps its height.
        if (currentHeight >= (int) (d.heightPixels * 0.8)) {
            p.height = (int) (d.heightPixels * 0.8); // 高度
        }
        dialogWindow.setAttributes(p); // 设置生效
    }

    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // For "key3" the bean's list is copied first, so the appended sample goes only into the
        // copy. Adding it to the bean's own list would add one more entry each time a dialog is
        // built from the same bean.
        if (data.getKey().equals("key3")) {
            //需要追加单身证明
            List<GoodsDateilBean.SimpleImage> list = new ArrayList<>();
            for (GoodsDateilBean.SimpleImage simpleImage : data.getSon()) {
                list.add(simpleImage);
            }
            GoodsDateilBean.SimpleImage simpleImage = new GoodsDateilBean.SimpleImage();
            simpleImage.setName("单身证明");
            simpleImage.setUrl("http://img.notary.example/config/23.png");
            list.add(simpleImage);
            adapter = new ImageChildAdapter(list);
        }else {
            adapter = new ImageChildAdapter(data.getSon());
        }
        recyclerView.setAdapter(adapter);
        tv_name.setText(data.getValue());
    }

    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_submit) {
            dismiss();
        }
    }


    protected int getContentViewId() {
        return R.layout.dialog_upload_img_simple;
    }

    class ImageChildAdapter extends BaseQuickAdapter<GoodsDateilBean.SimpleImage, BaseViewHolder> {

        public ImageChildAdapter(List<GoodsDateilBean.SimpleImage> data) {
            super(R.layout.item_simple_img, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsDateilBean.SimpleImage item) {

            helper.setText(R.id.tv_data_name, item.getName());
            // Runs on every bind, so a recycled row gets the name and image of its new item; Glide
            // loads through the dialog's context.
            Glide.with(DialogUploadImgSimple.this.getContext()).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv_iamge));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}

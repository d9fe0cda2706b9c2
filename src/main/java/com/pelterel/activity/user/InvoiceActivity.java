/*
 * Lets the user enter an invoice title and optional extra content for a price passed in by the
 * caller, then uploads them. initDatas copies the price extra into tv_price, and the submit branch
 * reads it back from there, so the displayed text is what gets sent. The upload runs on a worker
 * thread with the activity as both callbacks. Its result returns to success or fail, and both
 * close the loading dialog.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.net.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceActivity extends BaseActivity {

    Toolbar title_toolbar;
    TextView tv_title_txt;
    ImageView iv_back;
    CheckBox checkbox;
    EditText et_title;
    EditText et_more_content;
    TextView tv_price;
    FrameLayout fl_add_address;
    ImageView iv_address;
    LinearLayout ll_edit_address;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_invoice;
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
        tv_title_txt.setText("开具发票");
        iv_back.setImageResource(R.mipmap.back);
        checkbox.setChecked(true);
    }

    @Override
    protected void initDatas() {
        // Needs the starting intent to carry a price string, which is shown as given.
        String price = getIntent().getExtras().getString("price");
        tv_price.setText(price);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_submit:
                // Title and content are trimmed. Only the title is required, so an all-space title
                // is rejected, while empty content is sent as an empty string.
                String title = et_title.getText().toString().trim();
                String content = et_more_content.getText().toString().trim();
                String price = tv_price.getText().toString();
                if (StringUtils.isEmpty(title)) {
                    ToastUtils.showShort("请输入发票抬头");
                    return;
                }
                showDialog(null);
                // The activity itself is passed as both the success and fail callback, so the
                // result lands in the overrides below.
                new Thread(() -> HttpHelper.api_user_upload_invoice(title, content, price, this, this)).start();
                break;
            default:
                break;
        }
    }


    @Override
    protected void success(JSONObject object, String path, boolean flag) {
        // Only the upload path is handled. On it, the dialog closes and the server's msg is shown
        // as a toast.
        switch (path) {
            case "user/Upload/invoice":
                dismiss();
                try {
                    ToastUtils.showShort(object.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String path, String msg, JSONObject object) {
        // Any failure closes the dialog and shows the message from the request layer.
        dismiss();
        ToastUtils.showShort(msg);
    }
}

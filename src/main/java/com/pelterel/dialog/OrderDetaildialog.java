/*
 * A two-button prompt: tv_yes closes it at once, and tv_no posts a cancelPrompt request and closes
 * it when the response arrives. initViews looks up both buttons and initDatas attaches their
 * listeners, so initViews must run first. The request sends the device type and the token that
 * ACache holds under "token". Its base URL comes from the pelterel.api.url system property, or a
 * built-in default.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.pelterel.R;
import com.pelterel.base.BaseDialog;
import com.pelterel.bean.user.OrderDetaildialogBean;
import com.pelterel.util.ACache;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class OrderDetaildialog extends BaseDialog {
    /**
     * Kept so the click listener can read the cached token through ACache.
     */
    private Context context;
    private TextView tv_no;
    private TextView tv_yes;

    public OrderDetaildialog(Context context) {
        super(context, R.style.MyDialog);
        this.context=context;
    }

    @Override
    protected void fail(String msg, String code, JSONObject dataJSONObject) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_detail;
    }

    @Override
    protected void initViews() {
        tv_yes=findViewById(R.id.tv_yes);
        tv_no=findViewById(R.id.tv_no);
    }

    @Override
    protected void initDatas() {
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OkHttpUtils.post()
                        .url(System.getProperty("pelterel.api.url", "https://app.notary.example/api.php?s=") + "user/Forceorder/cancelPrompt")
                        .addHeader("XX-Device-Type", "android")
                        .addHeader("XX-Token", ACache.get(context).getAsString("token"))
                        .build().execute(new StringCallback() {
                    // On a network error nothing is shown and the dialog stays open.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response is parsed inside the callback, and only the dialog and
                        // toast work is posted to the UI thread.
                        final OrderDetaildialogBean bean = new Gson().fromJson(response, OrderDetaildialogBean.class);
                        ViewUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Both outcomes close the dialog; when the code is not 1, the
                                // server's msg is first shown as a toast and logged.
                                if (bean.getCode()==1){
                                    dismiss();
                                }else {
                                    ToastUtils.showShort(bean.getMsg());
                                    Log.d("bean.getMessage()",bean.getMsg());
                                    dismiss();
                                }
                            }
                        });

                    }
                });

            }
        });


    }

    @Override
    protected int setGravity() {
        return 0;
    }

    @Override
    protected void success(JSONObject dataJSONObject, String successMessage, boolean cache) {

    }
}

/*
 * Yes/no dialog that reports the choice through OnItemClicklistener. initViews finds both buttons
 * and initDatas attaches their listeners, so initViews has to run first or the listeners would be
 * set on null fields. Each button dismisses the dialog before calling back, with true for yes and
 * false for no.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelterel.R;
import com.pelterel.base.BaseDialog;

import org.json.JSONObject;

public class DialogUpload extends BaseDialog {

    private Context context;
    private TextView tv_yes,tv_no;

    public DialogUpload(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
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
               // The listener is optional; with none set, a click only dismisses the dialog.
               if(onItemClicklistener!=null){
                   onItemClicklistener.onClick(true);
               }
           }
       });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(onItemClicklistener!=null){
                    onItemClicklistener.onClick(false);
                }
            }
        });
    }

    @Override
    protected void success(JSONObject jsonObject, String message, boolean isCache) {

    }

    @Override
    protected void fail(String code, String message, JSONObject jsonObject) {

    }

    @Override
    protected int setGravity() {
        return 0;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.dialog_upload;
    }

    /**
     * Receives true from tv_yes and false from tv_no.
     */
    public interface OnItemClicklistener {
        void onClick(boolean flag);
    }

    private OnItemClicklistener onItemClicklistener;

    /**
     * This can be called before or after show, because the field is only read at click time; a
     * later call replaces the earlier listener.
     */
    public void setOnItemClicklistener(OnItemClicklistener onItemClicklistener) {
        this.onItemClicklistener = onItemClicklistener;
    }
}

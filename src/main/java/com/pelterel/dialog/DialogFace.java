/*
 * Shows the outcome of a face check. faceCode picks the success or failure icon and button colour,
 * and type picks the wording. initDatas fills the bound views from those two values. onClick
 * dismisses, and for the action button it runs the matching optional callback: FaceSuccess after a
 * success, ReFace after a failure.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.pelterel.R;
import com.pelterel.activity.user.RealNameAuthenticationActivity;
import com.pelterel.base.BaseDialog;

import org.json.JSONObject;

/**
 * 人脸识别结果弹窗
 */
public class DialogFace extends BaseDialog {
    /**
     * faceCode is compared only against these two values; any other code leaves every view as the
     * layout defines it.
     */
    public static final int SUCCESS = 1001;
    public static final int FAIL = 1002;
    ImageView imageView;
    TextView tv_title;
    TextView tv_content;
    TextView tv_go;
    private int faceCode;
    private int type;
    private FaceSuccess faceSuccess;
    private ReFace reFace;

    public DialogFace(Context context, int faceCode, int type) {
        super(context, R.style.MyDialog);
        this.faceCode = faceCode;
        this.type = type;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_face;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {
        if (faceCode == SUCCESS) {
            imageView.setImageResource(R.mipmap.img_face_success);
            // Types 1000, 2000 and 3000 choose the wording; any other type keeps the layout's
            // title and message but still gets the button text and colour below.
            if (type == 1000) {
                tv_title.setText("恭喜您，认证成功");
                tv_content.setText("现在就前往首页去发布公证吧");
            } else if (type == 2000) {
                tv_title.setText("恭喜您，验证成功");
                tv_content.setText("快去重新提交资料进行审核吧！");
            } else if (type == 3000) {
                tv_title.setText("恭喜您，验证成功");
                tv_content.setText("验证成功！");
            }
            tv_go.setText("立即前往");
            tv_go.setTextColor(getContext().getResources().getColor(R.color.blue_4997F4));
        } else if (faceCode == FAIL) {
            imageView.setImageResource(R.mipmap.img_face_fail);
            // On failure, a type outside 1000, 2000 and 3000 leaves the button text as the layout
            // defines it, while the colour is still set.
            if (type == 1000) {
                tv_title.setText("很遗憾，认证失败");
                tv_content.setText("请重新认证");
                tv_go.setText("重新认证");
            } else if (type == 2000 || type == 3000) {
                tv_title.setText("很遗憾，验证失败");
                tv_content.setText("请重新验证");
                tv_go.setText("重新验证");
            }
            tv_go.setTextColor(getContext().getResources().getColor(R.color.red_DA251C));
        }
    }

    @Override
    protected void success(JSONObject object, String url, boolean isShowToast) {

    }

    @Override
    protected void fail(String url, String result, JSONObject object) {

    }

    @Override
    protected int setGravity() {
        return Gravity.NO_GRAVITY;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_go:
                dismiss();
                // dismiss runs first, so the callbacks run after the dialog has been told to
                // close.
                if (faceCode == SUCCESS) {
                    // Any RealNameAuthenticationActivity is finished through ActivityUtils before
                    // the success callback runs.
                    ActivityUtils.finishActivity(RealNameAuthenticationActivity.class);
                    if (null != faceSuccess) {
                        faceSuccess.success();
                    }
                } else if (faceCode == FAIL) {
                    if (null != reFace) {
                        reFace.reFace();
                    }
                }
                break;

            default:
                break;
        }
    }

    public interface FaceSuccess {
        void success();
    }

    public void setFaceSuccess(FaceSuccess faceSuccess) {
        this.faceSuccess = faceSuccess;
    }

    public interface ReFace {
        void reFace();
    }

    public void setReFace(ReFace reFace) {
        this.reFace = reFace;
    }
}

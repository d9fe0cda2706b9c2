/*
 * Supplies a custom dialog for a pickerview picker. onCreate puts the picker's view under a title
 * bar with cancel and confirm, then builds a full-width Dialog anchored to the bottom. showDialog
 * and onClick use the dialog and picker fields set in onCreate, so onCreate must run first.
 * Confirm lets the listener keep the dialog open, and cancel always closes it.
 */
package com.pelterel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelterel.R;

import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.dialog.OnPickerChooseListener;
import org.jaaksi.pickerview.picker.BasePicker;

/**
 * 自定义样式的选择器弹框
 */

public class DialogPicker implements IPickerDialog, View.OnClickListener {

    private TextView mBtnCancel;
    private TextView mBtnConfirm;
    private TextView mTvTitle;

    /**
     * 点击弹框外部是否可取消
     */
    public static boolean sDefaultCanceledOnTouchOutside = true;
    protected OnPickerChooseListener mOnPickerChooseListener;
    private Dialog dialog;
    private BasePicker picker;

    public void setOnPickerChooseListener(OnPickerChooseListener onPickerChooseListener) {
        mOnPickerChooseListener = onPickerChooseListener;
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void onCreate(BasePicker picker) {
        this.picker = picker;
        // 使用自己的样式布局
        LinearLayout contentView = picker.view();
        Context ctx = contentView.getContext();
        // The picker view is later inserted at index 2 of this layout, so the layout must already
        // have at least two children or addView throws.
        LinearLayout titleView = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.dialog_pickerview_custom, null);

        // 获取能操作的控件
        mBtnCancel = titleView.findViewById(R.id.btn_cancel);
        mBtnConfirm = titleView.findViewById(R.id.btn_confirm);
        mTvTitle = titleView.findViewById(R.id.tv_title);
        // 预先给控件添加事件监听
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);

        // 将用户的布局添加到标题后面
        titleView.addView(contentView, 2);

        // The inner onCreate can use the outer dialog field because Dialog.onCreate runs on the
        // first show, after this assignment has finished.
        dialog = new Dialog(ctx, R.style.dialog_pickerview) {

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // 宽度占满父容器
                Window w = dialog.getWindow();
                if (w != null) {
                    w.setWindowAnimations(R.style.picker_dialog_anim);
                    w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    w.setGravity(Gravity.BOTTOM);
                }

            }
        };
        // The static default is read only here, so changing it affects dialogs created afterwards,
        // not ones that already exist.
        dialog.setCanceledOnTouchOutside(sDefaultCanceledOnTouchOutside);
        dialog.setContentView(titleView);
    }

    @Override
    public void showDialog() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // While the picker reports it cannot select, both buttons do nothing.
        if (!picker.canSelected()) {
            return;
        }
        if (v == getBtnConfirm()) {
            // A null listener, or one whose onConfirm returns true, dismisses the dialog and
            // commits the choice. A false return keeps it open and commits nothing.
            if (mOnPickerChooseListener == null || mOnPickerChooseListener.onConfirm()) {
                dialog.dismiss();
                // 确定当前显示的数据；
                picker.onConfirm();
            }
        } else if (v == getBtnCancel()) {
            // Cancel closes the dialog before the listener is told, and the listener cannot stop
            // it.
            onCancel();
            if (mOnPickerChooseListener != null) {
                mOnPickerChooseListener.onCancel();
            }
        }
    }

    public View getBtnCancel() {
        return mBtnCancel;
    }

    public View getBtnConfirm() {
        return mBtnConfirm;
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public void onCancel() {
        dialog.dismiss();
    }
}

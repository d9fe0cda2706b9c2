// Stands in for org.jaaksi.pickerview.picker.BasePicker: a row of picker columns shown in the globally created dialog.
package org.jaaksi.pickerview.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.jaaksi.pickerview.dialog.IGlobalDialogCreator;
import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.widget.PickerView;

public abstract class BasePicker {
    public static Rect sDefaultPaddingRect = new Rect();
    public static int sDefaultPickerBackgroundColor = Color.WHITE;
    public static IGlobalDialogCreator sDefaultDialogCreator;
    private final Context context;
    private final LinearLayout view;
    private IPickerDialog dialog;

    protected BasePicker(Context context) {
        this.context = context;
        view = new LinearLayout(context);
        view.setBackgroundColor(sDefaultPickerBackgroundColor);
        view.setPadding(sDefaultPaddingRect.left, sDefaultPaddingRect.top, sDefaultPaddingRect.right, sDefaultPaddingRect.bottom);
    }

    public LinearLayout view() {
        return view;
    }

    protected PickerView addPicker() {
        PickerView picker = new PickerView(context);
        view.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Columns settle as soon as a drag ends, so a choice is always complete.
     */
    public boolean canSelected() {
        // A fixed true here, while the library's BasePicker returns false while any of its columns
        // is still scrolling.
        return true;
    }

    public abstract void onConfirm();

    public void show() {
        if (dialog == null) {
            dialog = sDefaultDialogCreator.create(context);
            dialog.onCreate(this);
        }
        dialog.showDialog();
    }
}

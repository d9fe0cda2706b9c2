// Stands in for com.bigkoo.pickerview.view.TimePickerView: a bottom dialog with year, month and day wheels (today preselected) that hands the confirmed date to its listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {
    private static final int START_YEAR = 1900;
    private final Dialog dialog;
    private final WheelView year;
    private final WheelView month;
    private final WheelView day;

    public TimePickerView(Context context, final OnTimeSelectListener listener) {
        Calendar today = Calendar.getInstance();
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(padding, padding, padding, padding);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setPadding(padding, padding, padding, padding);
        bar.addView(cancel);
        bar.addView(new TextView(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        // Years end at the current year in this stub. The library's time picker, when no range is
        // given, offers 1900 to 2100.
        year = addWheel(wheels, range(START_YEAR, today.get(Calendar.YEAR), "年"));
        month = addWheel(wheels, range(1, 12, "月"));
        day = addWheel(wheels, new ArrayList<String>());
        root.addView(wheels);
        year.setCurrentItem(today.get(Calendar.YEAR) - START_YEAR);
        month.setCurrentItem(today.get(Calendar.MONTH));
        updateDays(today.get(Calendar.DAY_OF_MONTH) - 1);
        year.setOnItemSelectedListener(index -> updateDays(day.getCurrentItem()));
        month.setOnItemSelectedListener(index -> updateDays(day.getCurrentItem()));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onTimeSelect(selected().getTime(), null);
        });
    }

    public void show() {
        dialog.show();
    }

    private static WheelView addWheel(LinearLayout parent, List<String> items) {
        WheelView wheel = new WheelView(parent.getContext());
        wheel.setCyclic(false);
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static List<String> range(int from, int to, String unit) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(i + unit);
        }
        return items;
    }

    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1);
        return c;
    }

    private void updateDays(int dayIndex) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setAdapter(new ArrayWheelAdapter<>(range(1, days, "日")));
        day.setCurrentItem(Math.min(dayIndex, days - 1));
    }
}

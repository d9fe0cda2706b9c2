// Stands in for org.jaaksi.pickerview.picker.TimePicker: picks a time in a range, in columns set by type flags (1 year, 2 month, 4 day, 8 hour, 16 minute, 32 one date column labelled with the picker's own type, 64 hour and minute), and hands the confirmed Date to its listener.
package org.jaaksi.pickerview.picker;

import android.content.Context;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import org.jaaksi.pickerview.widget.PickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimePicker extends BasePicker {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private final Builder builder;
    private final List<PickerView> pickers = new ArrayList<>();
    private final List<Integer> fields = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();
    private final List<List<Long>> times = new ArrayList<>();
    private final long start;

    private TimePicker(Builder builder) {
        super(builder.context);
        this.builder = builder;
        int bits = builder.type | ((builder.type & 64) != 0 ? 8 | 16 : 0);
        if ((builder.type & 32) != 0) {
            addColumn(Calendar.DAY_OF_MONTH, builder.type);
            bits &= ~7;
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if ((bits & (1 << i)) != 0) {
                addColumn(FIELDS[i], 1 << i);
            }
        }
        int finest = fields.get(fields.size() - 1);
        long first = floor(builder.start, finest);
        start = first < builder.start ? next(first, finest) : first;
        fill(0);
    }

    private void addColumn(int field, int type) {
        final int index = pickers.size();
        PickerView picker = addPicker();
        picker.setOnItemSelectedListener(item -> fill(index + 1));
        pickers.add(picker);
        fields.add(field);
        types.add(type);
        times.add(new ArrayList<Long>());
    }

    private void fill(int from) {
        for (int i = from; i < pickers.size(); i++) {
            int field = fields.get(i);
            boolean finest = i == pickers.size() - 1;
            long t = i == 0 ? floor(start, field) : selected(i - 1);
            long limit = i == 0 ? Long.MAX_VALUE : next(t, fields.get(i - 1));
            List<Long> list = times.get(i);
            List<CharSequence> labels = new ArrayList<>();
            list.clear();
            for (; t < limit && (t < builder.end || builder.containsEndDate && t == builder.end); t = next(t, field)) {
                if (finest ? t >= start : next(t, field) > start) {
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(t);
                    int value = c.get(field) + (field == Calendar.MONTH ? 1 : 0);
                    list.add(t);
                    labels.add(builder.formatter.format(this, types.get(i), value, t));
                }
            }
            PickerView picker = pickers.get(i);
            int keep = picker.getCurrentItem();
            picker.setAdapter(new ArrayWheelAdapter<>(labels));
            picker.setCurrentItem(Math.max(0, Math.min(keep, list.size() - 1)));
        }
    }

    private long selected(int column) {
        return times.get(column).get(pickers.get(column).getCurrentItem());
    }

    private long floor(long time, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        boolean below = false;
        for (int f : FIELDS) {
            if (below) {
                c.set(f, c.getActualMinimum(f));
            }
            below |= f == field;
        }
        if (field == Calendar.MINUTE) {
            c.set(Calendar.MINUTE, c.get(Calendar.MINUTE) / builder.minuteOffset * builder.minuteOffset);
        }
        return c.getTimeInMillis();
    }

    private long next(long time, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.add(field, field == Calendar.MINUTE ? builder.minuteOffset : 1);
        return c.getTimeInMillis();
    }

    @Override
    public void onConfirm() {
        builder.listener.onTimeSelect(this, new Date(selected(pickers.size() - 1)));
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker timePicker, Date date);
    }

    public static class DefaultFormatter {
        public CharSequence format(TimePicker picker, int type, int value, long millseconds) {
            if ((type & 32) != 0) {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(millseconds);
            }
            return String.format(Locale.getDefault(), "%02d", value);
        }
    }

    public static class Builder {
        private final Context context;
        private final int type;
        private final OnTimeSelectListener listener;
        private boolean containsEndDate = true;
        private int minuteOffset = 1;
        private long start;
        private long end;
        private DefaultFormatter formatter = new DefaultFormatter();

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            this.context = context;
            this.type = type;
            this.listener = listener;
        }

        public Builder setContainsEndDate(boolean containsEndDate) {
            this.containsEndDate = containsEndDate;
            return this;
        }

        public Builder setTimeMinuteOffset(int minuteOffset) {
            this.minuteOffset = minuteOffset;
            return this;
        }

        public Builder setRangDate(long start, long end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setFormatter(DefaultFormatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public TimePicker create() {
            return new TimePicker(this);
        }
    }
}

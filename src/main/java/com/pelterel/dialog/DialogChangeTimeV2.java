/*
 * Wraps a wheel-style date-and-time picker that offers times from the current moment onward and
 * reports the choice through GetTime. The constructor builds the picker with a custom label
 * formatter, and show() displays it. On selection, the listener runs isCurrentInTimeScope on the
 * chosen instant with a 09:00 to 17:50 window. It passes that flag together with the time
 * formatted at minute precision. No callback fires unless setGetTime was called first.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.text.format.Time;

import com.blankj.utilcode.util.TimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.util.DateUtil;

public class DialogChangeTimeV2 {
    /**
     * Static and shared by every instance; its pattern gives a 24-hour clock with minute precision
     * for the text handed to GetTime.
     */
    public final static DateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * 模式选择时,用来格式化时间
     */
    public final static SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日  E", Locale.CHINA);

    private TimePicker mTimePicker;
    private GetTime getTime;

    public DialogChangeTimeV2(Context context) {
        // The value 96 passed here is the same one the formatter tests below, so the two must
        // match for the custom day labels to apply.
        mTimePicker = new TimePicker.Builder(context, 96, new TimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePicker timePicker, Date date) {
                if (null != getTime) {
                    // The window check is inclusive at both ends: a choice at 17:50 reports true,
                    // while 17:51 or 08:59 reports false.
                    getTime.getTime(isCurrentInTimeScope(TimeUtils.date2Millis(date), 9, 0, 17, 50), sSimpleDateFormat.format(date));
                }
            }
        })
                .setContainsEndDate(false)
                .setTimeMinuteOffset(10)
                .setRangDate(TimeUtils.getNowMills(), TimeUtils.string2Millis("2050.12.31","yyyy.MM.dd"))
                .setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int type, int value, long millseconds) {
                        if (type == 96) {
                            CharSequence prefix = "";
                            // A day offset of 0 from now gives the today label, 1 gives the
                            // tomorrow label, and any other offset falls through to mDateFormat.
                            int offset = DateUtil.getDayOffset(millseconds, System.currentTimeMillis());
                            if (offset == 0) {
                                prefix = "今天";
                            } else if (offset == 1) {
                                prefix = "明天";
                            }else {
                                prefix = mDateFormat.format(millseconds);
                            }
                            return prefix;
                        }
                        // Columns of any other type keep the library's default labels.
                        return super.format(picker, type, value, millseconds);
                    }
                }).create();
    }

    public void show(){
        mTimePicker.show();

    }

    /**
     * 判断给定时间是否处于 start1:end1 到 start2:end2 的时间段内，支持跨天的时间段
     */
    public boolean isCurrentInTimeScope(long time, int start1, int end1, int start2, int end2) {
        // start1 and end1 are the window's start hour and minute, and start2 and end2 its end hour
        // and minute. Both bounds are rebuilt on the calendar day of time.
        boolean result = false;
        final long aDayInMillis = 1000 * 60 * 60 * 24;
        final long currentTimeMillis = time;

        Time now = new Time();
        now.set(currentTimeMillis);

        Time startTime = new Time();
        // Copying the full instant and then overwriting only hour and minute keeps the date (and
        // the seconds) of time, so both bounds land on that same day.
        startTime.set(currentTimeMillis);
        startTime.hour = start1;
        startTime.minute = end1;


        Time endTime = new Time();
        endTime.set(currentTimeMillis);
        endTime.hour = start2;
        endTime.minute = end2;

        // A start that is not before the end means the window crosses midnight, for example 22:00
        // to 06:00.
        if (!startTime.before(endTime)) {
            startTime.set(startTime.toMillis(true) - aDayInMillis);
            // For 22:00 to 06:00, an instant at 03:00 lies between yesterday's 22:00 and today's
            // 06:00 and gives true; one at 12:00 gives false here.
            result = !now.before(startTime) && !now.after(endTime);
            Time startTimeInThisDay = new Time();
            startTimeInThisDay.set(startTime.toMillis(true) + aDayInMillis);
            // An instant at 23:00 fails the check above but is at or after today's 22:00, so it is
            // also inside the window.
            if (!now.before(startTimeInThisDay)) {
                result = true;
            }
        } else {
            // In a same-day window, an instant exactly at either bound counts as inside.
            if (!now.before(startTime) && !now.after(endTime)) {
                result = true;
            }
        }
        return result;

    }

    public interface GetTime {
        void getTime(boolean isInTime, String time);
    }

    public void setGetTime(GetTime getTime) {
        this.getTime = getTime;
    }
}

// Stands in for org.jaaksi.pickerview.util.DateUtil: how many calendar days (local time) the first time lies after the second.
package org.jaaksi.pickerview.util;

import java.util.TimeZone;

public class DateUtil {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static int getDayOffset(long time, long base) {
        return (int) (localDay(time) - localDay(base));
    }

    private static long localDay(long time) {
        return Math.floorDiv(time + TimeZone.getDefault().getOffset(time), DAY);
    }
}
